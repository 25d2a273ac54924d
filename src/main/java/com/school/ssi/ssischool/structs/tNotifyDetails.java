/*
 * Holds one notification's fields as public values that callers set directly.
 */
package com.school.ssi.ssischool.structs;

public class tNotifyDetails {

    public long uId;
    public int uMsgTyp;
    public String uHeadingTxt;
    public String uDescTxt;
    public String uMsgDt;
    public String uMsgLink;

    /**
     * Numbers start at zero and text at empty strings rather than null.
     */
    public tNotifyDetails(){

        uId = 0;
        uMsgTyp = 0;
        uHeadingTxt = "";
        uDescTxt = "";
        uMsgDt = "";
        uMsgLink = "";
    }
}
