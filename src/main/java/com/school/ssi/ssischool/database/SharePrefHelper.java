/*
 * Wraps one private SharedPreferences file, named by Utils.gAppSharedPref, with typed setters and
 * getters keyed by string. Each setter opens an editor, writes one value and commits it
 * synchronously. When a key is absent, the getters fall back to "", false or 0. Student info is
 * stored under a single key as a JSON array of code, name and class, and GetStuInfoData parses it
 * back.
 */
package com.school.ssi.ssischool.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.school.ssi.ssischool.common.Utils;
import com.school.ssi.ssischool.structs.tStudentInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class SharePrefHelper {

    private SharedPreferences vSharedPref;
    public SharePrefHelper (Context pContext) {
        vSharedPref = pContext.getSharedPreferences(Utils.gAppSharedPref, Context.MODE_PRIVATE);
    }

    public void SetData(String pKey, String pData)
    {
        SharedPreferences.Editor editor = vSharedPref.edit();
        editor.putString(pKey, pData);
        // commit writes before returning; its boolean success result is ignored here and in every
        // setter below.
        editor.commit();
    }

    public void SetData(String pKey, boolean pData)
    {
        SharedPreferences.Editor editor = vSharedPref.edit();
        editor.putBoolean(pKey, pData);
        editor.commit();
    }

    public void SetData(String pKey, int pData)
    {
        SharedPreferences.Editor editor = vSharedPref.edit();
        editor.putInt(pKey, pData);
        editor.commit();
    }

    public void SetData(String pKey, long pData)
    {
        SharedPreferences.Editor editor = vSharedPref.edit();
        editor.putLong(pKey, pData);
        editor.commit();
    }

    public void SetData(String pKey, tStudentInfo pData)
    {
        SharedPreferences.Editor editor = vSharedPref.edit();
        // Order matters because GetStuInfoData reads index 0 as the code, 1 as the name and 2 as
        // the class; for example, code 7, name "Ann" and class "5A" are stored as [7,"Ann","5A"].
        JSONArray jStudents = new JSONArray();

        jStudents.put(pData.uStuCd);
        jStudents.put(pData.uStuNm);
        jStudents.put(pData.uStuClass);

        editor.putString(pKey, jStudents.toString());
        editor.commit();
    }

    public String GetData(String pKey)
    {
        // A missing key reads as an empty string rather than null.
        return vSharedPref.getString(pKey, "");
    }

    public boolean GetBooleanData(String pKey)
    {
        return vSharedPref.getBoolean(pKey, false);
    }


    public long GetLongData(String pKey)
    {
        return vSharedPref.getLong(pKey, 0);
    }

    public int GetIntData(String pKey)
    {
        return vSharedPref.getInt(pKey, 0);
    }

    public tStudentInfo GetStuInfoData(String pKey)
    {
        tStudentInfo vStudentInfo = new tStudentInfo();
        String data = vSharedPref.getString(pKey, "");
        // An absent key yields null. A stored value that fails to parse yields an object holding
        // only the fields read before the failure, because the JSONException is swallowed.
        if (data != "") {
            try {
                JSONArray objects = new JSONArray(data);
                vStudentInfo.uStuCd = objects.getInt(0);
                vStudentInfo.uStuNm = objects.getString(1);
                vStudentInfo.uStuClass = objects.getString(2);
            } catch (JSONException e) {
            }
        }else {
            vStudentInfo = null;
        }

        return vStudentInfo;
    }

    public void ClearData(String pKey)
    {
        SharedPreferences.Editor editor  = vSharedPref.edit();
        editor.remove(pKey);
        editor.commit();
    }

    public void ClearAllData()
    {
        SharedPreferences.Editor editor  = vSharedPref.edit();
        // Removes every key in this preferences file, not only the keys written through this
        // helper.
        editor.clear();
        editor.commit();
    }
}
