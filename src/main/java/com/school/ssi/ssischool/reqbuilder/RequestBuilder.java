/*
 * Gathers string key-value pairs in one hash map for a request.
 */
package com.school.ssi.ssischool.reqbuilder;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder{

    private Map<String,String> vMap;

    public RequestBuilder(){

        vMap = new HashMap<String,String>();
    }

    public void SetRequestData(String pKey, String pValue){

        // Putting an existing key replaces its earlier value.
        vMap.put(pKey,pValue);
    }

    public Map<String,String> GetRequestData(){

        return vMap;
    }


}
