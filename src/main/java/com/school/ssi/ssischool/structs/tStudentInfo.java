/*
 * Holds one student's code, name and class, which the constructor sets to zero and empty strings.
 */
package com.school.ssi.ssischool.structs;

public class tStudentInfo {

    public long uStuCd;
    public String uStuNm;
    public String uStuClass;

    public tStudentInfo(){
        uStuCd = 0;
        uStuNm = "";
        uStuClass = "";
    }

}
