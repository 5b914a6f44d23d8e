/*
 * Wraps the private "USER PREFS" SharedPreferences file with one string getter and setter per
 * setting. Each key is the string a field holds, not the field's name, so getLastSCId reads
 * "setLastCategoryId" and getLastpipId reads "lastPIPID". Setters write through one Editor made in
 * the constructor and commit at once, so each call reaches disk before it returns. Getters see
 * values any instance committed, because all instances open the same file by name.
 */
package com.zenvavo.titlename.Jennown;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * The file name shared by every instance; changing it starts from an empty store and leaves
     * old values in the old file.
     */
    public static final String USER_PREFS = "USER PREFS";

    public SharedPreferences appSharedPref;
    /**
     * One Editor is reused by all setters; each setter commits right after its single put, so no
     * edit waits for a later call.
     */
    public SharedPreferences.Editor prefEditor;

    /**
     * The key strings below identify stored data. Renaming a field is harmless, but changing its
     * string leaves values saved under the old key unreadable here.
     */
    public String LastAMID = "AMID";
    public String lastpipId = "lastPIPID";
    public String setLastSCId = "setLastCategoryId";
    public String setLastStickerId = "setLastStickerId";
    public String LastPipCId = "setLastPipCId";
    public String Lastpipratingid = "Lastpipratingid";
    public String Lastsliderid = "sliderid";
    public String last_frameid = "last_frameid";
    public String last_maskid = "last_maskid";
    public String final_encryptograph = "final_encryptograph";
    public String final_encryptograph128bit = "final_encryptograph128bit";

    public String BCID = "BCID";
    public String BGMID = "BGMID";
    public String BMID = "BMID";
    public String BIT128 = "BIT128";
    public String PipId = "PipId";
    public String Agrement = "Agrement";
    public String DownloadURL = "DownloadURL";
    public String SelectedPipID = "SelectedPipID";
    public String currentNoOfImages = "currentNoOfImages";
    public String FileName = "FileName";
    public String FrameType = "FrameType";
    /**
     * The key here is the literal string "True", which getIsFirstTimeLoading and
     * setIsFirstTimeLoading use; the getter yields an empty string until something is set.
     */
    public String isFirstTimeLoading = "True";

    public String isMainActivityFlat = "isMainActivityFlat";
    /**
     * Used as the key "true"; unlike every other getter, getisRatingDialog falls back to "true"
     * rather than an empty string.
     */
    public String isRatingDialog = "true";
    String AlphaBets ="AlphaBets";
    String ThemeType ="ThemeType";
    String Fragment ="Fragment";
    public String CurrentVersion="CurrentVersion";
    public String baseVersion="baseVersion";

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the editor is made once here and kept
     * for the object's lifetime.
     */
    public AppPreferences(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS,
                Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();

    }

    public String getDownloadURL() {
        // Each getter follows this pattern: the stored string, or an empty string when the key was
        // never set, so callers must treat "" as unset.
        return appSharedPref.getString(DownloadURL, "");
    }

    public void setDownloadURL(String _setcurrentNoOfImages) {
        // commit blocks until the value is on disk, and its boolean result is not passed back to
        // the caller.
        prefEditor.putString(DownloadURL, _setcurrentNoOfImages).commit();
    }
    public String getAgrement() {
        return appSharedPref.getString(Agrement, "");
    }

    public void setAgrement(String _setcurrentNoOfImages) {
        prefEditor.putString(Agrement, _setcurrentNoOfImages).commit();
    }
    public String getcurrentNoOfImages() {
        return appSharedPref.getString(currentNoOfImages, "");
    }

    public void setcurrentNoOfImages(String _setcurrentNoOfImages) {
        prefEditor.putString(currentNoOfImages, _setcurrentNoOfImages).commit();
    }


    public String getSelectedPipID() {
        return appSharedPref.getString(SelectedPipID, "");
    }

    public void setSelectedPipID(String _SelectedPipID) {
        prefEditor.putString(SelectedPipID, _SelectedPipID).commit();
    }
    public String getFileName() {
        return appSharedPref.getString(FileName, "");
    }

    public void setFileName(String _FileName) {
        prefEditor.putString(FileName, _FileName).commit();
    }

    public String getFrameType() {
        return appSharedPref.getString(FrameType, "");
    }

    public void setFrameType(String _FileName) {
        prefEditor.putString(FrameType, _FileName).commit();
    }

    public String getLast_frameid() {
        return appSharedPref.getString(last_frameid, "");
    }

    public void setLast_frameid(String _last_frameid) {
        prefEditor.putString(last_frameid, _last_frameid).commit();
    }
    public String getLast_maskid() {
        return appSharedPref.getString(last_maskid, "");
    }

    public void setLast_maskid(String _last_maskid) {
        prefEditor.putString(last_maskid, _last_maskid).commit();
    }


    public String getPipId() {
        return appSharedPref.getString(PipId, "");
    }

    public void setPipId(String _PipId) {
        prefEditor.putString(PipId, _PipId).commit();
    }


    public String getLastAMID() {
        // Reads the key "AMID".
        return appSharedPref.getString(LastAMID, "");
    }

    public void setLastAMID(String _LastAMID) {
        prefEditor.putString(LastAMID, _LastAMID).commit();
    }


    public String getLastPipCId() {
        return appSharedPref.getString(LastPipCId, "");
    }

    public void setLastPipCId(String lastPipCId) {
        prefEditor.putString(LastPipCId, lastPipCId).commit();
    }

    public String getLastsliderid() {
        // Stored under "sliderid".
        return appSharedPref.getString(Lastsliderid, "");
    }

    public void setLastsliderid(String lastsliderid) {
        prefEditor.putString(Lastsliderid, lastsliderid).commit();
    }

    public String getLastpipratingid() {
        return appSharedPref.getString(Lastpipratingid, "");
    }

    public void setLastpipratingid(String lastpipratingid) {
        prefEditor.putString(Lastpipratingid, lastpipratingid).commit();
    }

    public String getLastpipId() {
        return appSharedPref.getString(lastpipId, "");
    }

    public void setLastpipId(String _lastpipId) {
        prefEditor.putString(lastpipId, _lastpipId).commit();
    }


    public String getSetLastStickerId() {
        return appSharedPref.getString(setLastStickerId, "");
    }

    public void setSetLastStickerId(String _setLastStickerId) {
        prefEditor.putString(setLastStickerId, _setLastStickerId).commit();
    }

    public String getLastSCId() {
        return appSharedPref.getString(setLastSCId, "");
    }

    public void setLastSCId(String _setLastCategoryId) {
        prefEditor.putString(setLastSCId, _setLastCategoryId).commit();
    }


    public String getLastBCID() {
        // The B-prefixed getters carry "Last" in their names but read the plain keys "BCID",
        // "BGMID" and "BMID".
        return appSharedPref.getString(BCID, "");
    }

    public void setLastBCID(String _BCID) {
        prefEditor.putString(BCID, _BCID).commit();
    }

    public String getLastBGMID() {
        return appSharedPref.getString(BGMID, "");
    }

    public void setLastBGMID(String _BGMID) {
        prefEditor.putString(BGMID, _BGMID).commit();
    }

    public String getLastBMID() {
        return appSharedPref.getString(BMID, "");
    }

    public void setLastBMID(String _BMID) {
        prefEditor.putString(BMID, _BMID).commit();
    }

    /**
     * Reads the key "isMainActivityFlat", which setisMainActivityFlat writes further down.
     */
    public String getisMainActivityFlat() {
        return appSharedPref.getString(isMainActivityFlat, "");
    }


    public  String getIsFirstTimeLoading() {
        return   appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String _isFirstTimeLoading) {
                prefEditor.putString(isFirstTimeLoading, _isFirstTimeLoading).commit();
    }
    public void setisMainActivityFlat(String _isMainActivityFlat) {
        prefEditor.putString(isMainActivityFlat, _isMainActivityFlat).commit();
    }


    public String getisRatingDialog() {
        return appSharedPref.getString(isRatingDialog, "true");
    }


    public void setisRatingDialog(String _isRatingDialog) {
        prefEditor.putString(isRatingDialog, _isRatingDialog).commit();
    }

    public String getText() {
        // Returns the value stored under BIT128, the key setBIT128 writes.
        // EditorFragment.TextConverter removes every match of it from each kit file it reads,
        // before Base64 decoding.
        return appSharedPref.getString(BIT128, "");
    }

    public void setBIT128(String _BIT128) {
        prefEditor.putString(BIT128, _BIT128).commit();
    }





    public String getFragment() {
        return appSharedPref.getString(Fragment, "");
    }

    /**
     * Writes the key "Fragment"; the argument is stored as given, whatever its parameter name.
     */
    public void setFragment(String _CurrentVersion) {
        prefEditor.putString(Fragment, _CurrentVersion).commit();
    }

    public String getCurrentVersion() {
        return appSharedPref.getString(CurrentVersion, "");
    }

    /**
     * CurrentVersion and baseVersion are separate keys with separate empty defaults; nothing here
     * compares them.
     */
    public void setCurrentVersion(String _CurrentVersion) {
        prefEditor.putString(CurrentVersion, _CurrentVersion).commit();
    }
    public String getbaseVersion() {
        return appSharedPref.getString(baseVersion, "");
    }

    public void setbaseVersion(String _baseVersion) {
        prefEditor.putString(baseVersion, _baseVersion).commit();
    }

}
