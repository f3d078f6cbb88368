/*
 * Holds Firebase Remote Config values for the game: the constructor builds a defaults map, then
 * chains three asynchronous steps (apply settings, apply defaults, fetch and activate), and the
 * last step copies three values into VersionValues. The static getters read through the most
 * recently built instance and two static flags: iniciou, set once defaults are applied, and
 * fetchou, set once the fetch completes. Until those flags are set, getters return the local
 * defaults or fixed fallbacks. No call waits for the asynchronous chain, so early reads get
 * defaults.
 */
package com.cysalia.marcelo.lostminer;

import android.app.Activity;
import android.os.Build;

import com.cysalia.marcelo.lostminer.plus.Base64;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FireBaseAux {

    private static final String enable = "remote_enable";
    private static final String ips = "remote_ip";
    private static final String scode = "remote_code";
    private static final String askad = "askrad";
    private static final String add_default_stun = "default_stun_add";
    private static final String default_stun = "default_stun";
    private static final String check_lvl = "check_lvl";
    private static final String anr_lvl = "anr_lvl";
    private static final String ad_config = "ad_config";

    /**
     * Static, so it is shared by every instance; set only in the defaults callback and never
     * reset, including by free().
     */
    private static boolean iniciou=false;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Serves both as the Remote Config defaults and as the fallback read by getString and
     * getAdConfig before iniciou is set.
     */
    private HashMap<String, Object> defaults = new HashMap<>();

    /**
     * Points at the last constructed instance; the static getters that dereference it rely on the
     * constructor having run and free() not having been called.
     */
    private static FireBaseAux _instance = null;

    public static boolean isAndroidGo=false;

    /**
     * Volatile because it is written in a completion callback and read by enableANR from other
     * call sites.
     */
    private static volatile boolean fetchou=false;

    public FireBaseAux(final Activity main){
        // Set only when SDK_INT is exactly 27; enableANR uses it to choose which digit of anr_lvl
        // applies.
        isAndroidGo= Build.VERSION.SDK_INT==27;
        _instance=this;
        //boolean
        defaults.put(enable, true);
        defaults.put(ips, "203.0.113.10");

        String strings = VersionValues.DEFAULT_STUN;
        // The scode default holds DEFAULT_STUN as web-safe Base64, so getStringStuns decodes back
        // to DEFAULT_STUN when no remote value overrides it.
        String bs = Base64.encodeWebSafe(strings.getBytes(),false);
        defaults.put(scode, bs );
        //----------------------
        defaults.put(askad, false);
        defaults.put(add_default_stun, VersionValues.add_default_stun);
        defaults.put(default_stun, VersionValues.DEFAULT_STUN);
        defaults.put(check_lvl, Integer.valueOf(0));
        defaults.put(anr_lvl, Integer.valueOf(0));
        defaults.put(ad_config, "22201101100");
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The steps are nested so that the defaults are applied before iniciou is set, and the
            // fetch starts only after that.
            mFirebaseRemoteConfig.setConfigSettingsAsync(
                    new FirebaseRemoteConfigSettings.Builder().build())
                    .addOnCompleteListener(main, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            mFirebaseRemoteConfig.setDefaultsAsync(defaults).addOnCompleteListener(main, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    iniciou=true;
                                    mFirebaseRemoteConfig.fetchAndActivate()
                                            .addOnCompleteListener(main, new OnCompleteListener<Boolean>() {
                                                @Override
                                                public void onComplete(Task<Boolean> task) {
                                                    // onComplete runs whether or not the fetch
                                                    // succeeded, so fetchou only means the attempt
                                                    // finished; reads then return activated or default
                                                    // values.
                                                    fetchou=true;
                                                    // Each value has its own try, so a failure reading
                                                    // one still lets the others be copied into
                                                    // VersionValues.
                                                    try {
                                                        boolean aux = mFirebaseRemoteConfig.getBoolean(enable);
                                                        if(VersionValues.REMOTE_ON!=aux){
                                                            VersionValues.REMOTE_ON=aux;
                                                        }
                                                    }catch (Exception ignored){ }
                                                    try {
                                                        boolean aux = mFirebaseRemoteConfig.getBoolean(add_default_stun);
                                                        if(VersionValues.add_default_stun!=aux){
                                                            VersionValues.add_default_stun=aux;
                                                        }
                                                    }catch (Exception ignored){ }
                                                    try {
                                                        String string = mFirebaseRemoteConfig.getString(default_stun).trim();
                                                        if(!VersionValues.DEFAULT_STUN.equals(string)){
                                                            VersionValues.DEFAULT_STUN=string;
                                                        }

                                                    }catch (Exception ignored){ }
                                                }
                                            });
                                }
                            });
                        }
                    });
        }catch (Exception ign){
        }
    }

    public static void free(){
        _instance = null;
    }

    /**
     * Caches anr_lvl; -1 means not read yet. It is read once after the fetch, so later activated
     * values are never seen.
     */
    private static long lastanraux = -1;

    /**
     * Before iniciou, the value comes from the local defaults map, giving the same values Remote
     * Config would return for unset keys.
     */
    private String getString(String i){
        if(iniciou) {
            return mFirebaseRemoteConfig.getString(i);
        }else{
            return (String) defaults.get(i);
        }

    }

    public static int getCheckLvl(){
        if(iniciou) {
            try {
                // The long is narrowed to int; any failure falls through to 0.
                return (int) _instance.mFirebaseRemoteConfig.getLong(check_lvl);
            }catch (Exception ignored){}
        }

        return 0;
    }

    public static String getStringStuns(){
        if(_instance!=null) {
            try {
                // Decodes the web-safe Base64 in scode into the STUN string; a decode failure
                // falls back to VersionValues.DEFAULT_STUN.
                return new String(Base64.decodeWebSafe(_instance.getString(scode)));
            } catch (Exception ignored) { }
        }
        return VersionValues.DEFAULT_STUN;
    }

    public static String getIp(){
        if(_instance!=null) {
            try {
                return _instance.getString(ips);
            } catch (Exception ignored) { }
        }
        return VersionValues.SIGNALING;
    }

    public static String getAdConfig(){
        if(iniciou) {
            try {
                return _instance.mFirebaseRemoteConfig.getString(ad_config);
            }catch (Exception ignored){}
        }
        // Reached before iniciou or after a read failure, returning the local default string.
        return (String) _instance.defaults.get(ad_config);
    }

    public static boolean showAdForRemote(){
        if(iniciou) {
            try {
                boolean b = _instance.mFirebaseRemoteConfig.getBoolean(askad);
                return b;
            }catch (Exception ignored){ }
        }
        return false;
    }

    public static boolean enableANR(int lv){
        if(fetchou){
            try{
                // anr_lvl digits: hundreds = on/off flag, tens = level for non-Go devices, units = level for Android Go
                if(lastanraux==-1){
                    lastanraux = _instance.mFirebaseRemoteConfig.getLong(anr_lvl);
                }
                if(lastanraux==0)
                    return false;
                // Example: anr_lvl 132 gives units 2, tens 3 and hundreds 1 (on); enableANR(3) is
                // true when isAndroidGo is false, and enableANR(2) is true when it is true.
                long exc = lastanraux;
                long after_1 = exc % 10L;
                exc /= 10;
                long after_3 = exc % 10L;
                exc /= 10L;

                boolean on = exc % 10 == 1;
                if(on &&
                        (
                        (!isAndroidGo && after_3==lv) ||
                        (isAndroidGo && after_1==lv))){
                    return true;
                }
            }
            catch (Exception ignored){}
        }
        return false;
    }
}
