/*
 * Application subclass that, when the process starts, reads analytics settings from string
 * resources and splices them into one JSON initial-configuration string. It then passes that
 * string and an app secret to the SDK's init as a header map, and afterwards sets the SDK's API
 * base URL. attachBaseContext runs before onCreate, so MultiDex is installed before any SDK class
 * is touched.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.NordedexUnityApplication;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.HashMap;

public class AdsApplication extends NordedexUnityApplication {

    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept because every resource id below is resolved by name through ViewUtil.getResId
        // against this context.
        mContext = getApplicationContext();

        // Only these four lookups are guarded, and a failure among them just prints a stack trace.
        // An exception from any later lookup escapes onCreate.
        try {
            getResources().getString( ViewUtil.getResId(mContext, "adgyde_enable", "string") );
            getResources().getString( ViewUtil.getResId(mContext, "adgyde_appKey", "string") );
            getResources().getString( ViewUtil.getResId(mContext, "adgyde_channel", "string") );
            getResources().getString( ViewUtil.getResId(mContext, "adgyde_debug", "string") );
        }catch (Exception e){
            e.printStackTrace();
        }

        // The enable values are inserted into the JSON without quotes, so their resources must
        // hold a JSON literal such as true or false. The keys go inside quotes with no escaping,
        // so a quote character in a key would break the JSON.
        String flurryEnable=getResources().getString( ViewUtil.getResId(mContext, "flurry_enable", "string") );
        String flurryKey=getResources().getString( ViewUtil.getResId(mContext, "flurry_app_key", "string") );

        String tdEnable=getResources().getString( ViewUtil.getResId(mContext, "td_enable", "string") );
        String tdKey=getResources().getString( ViewUtil.getResId(mContext, "td_key", "string") );

       
        // nsdk_events and game_events are also inserted bare, and firebase_name follows "key":
        // with no quotes, so that resource must itself hold a quoted JSON string. For example,
        // flurry_enable "true" and flurry_app_key "abc" produce
        // {"name":"FLURRY","enable":true,"key":"abc"} in the analytics array.
        String INITIAL_CONFIG = "{\"packetzoom\":{\"enable\":false,\"key\":\"xyz\",\"key2\":\"xyza\"},\"google\":{\"enable\":true,\"client_id\":\"client_id\",\"client_secret\":\"client_secret\",\"redirect_uri\":\"https://developers.google.com\",\"scope\":\"https://www.googleapis.com\"},\"analytics\":[{\"name\":\"FLURRY\",\"enable\":"
                +flurryEnable+",\"key\":\""+flurryKey+"\"},{\"name\":\"TREASUREDATA\",\"enable\":"+tdEnable+",\"databaseName\":\""
                +getResources().getString(ViewUtil.getResId( mContext, "td_db_name", "string") )+"\",\"tableName\":\""
                +getResources().getString(ViewUtil.getResId( mContext, "td_table_name", "string") )+"\",\"key\":\""+tdKey+"\",\"nsdk_events\":"
                +getResources().getString(ViewUtil.getResId(mContext, "nsdk_events", "string"))+",\"game_events\":"
                +getResources().getString(ViewUtil.getResId(mContext, "game_events", "string"))+"},{\"name\": \"FIREBASE\",\"enable\": true,\"key\": "
                +getResources().getString(ViewUtil.getResId(mContext, "firebase_name", "string"))+", \"nsdk_events\": true, \"game_events\": true}],"
                +"\"ad\":{\"incentive\":[{\"name\":\"sequential\",\"sequential\":true,\"enable\":true,\"cache_top_priority\":true,\"retry_video\":4,\"retry_interstitial\":4}]},"
                +"\"push\":[{\"name\":\"gcm\",\"enable\":true,\"sender_id\":\"YOUR_GCM_SENDER_ID\",\"server_key\":\"YOUR_GCM_SERVER_KEY\"}],"
                +"\"game\":{},\"leaderboard\":[]}";

        NAZARASDK.Logger.setLogLevel(this, 4);

        // Both entries must be in the map before init on the next lines reads it.
        HashMap<String,String> headers=new HashMap<>();
        String secret=getResources().getString(ViewUtil.getResId(mContext, "app_secret", "string") );
        Log.e("NSDK","====== Application app_secret loaded");
        headers.put("x-nordedex-app-secret-key", secret);
        headers.put("AppConfig_INITIAL_CONFIG", INITIAL_CONFIG);

        NAZARASDK.init(this,headers);
        NAZARASDK.App.updateVersion("1.00");

        NAZARASDK.URL.changeBaseURL("https://prdgw.example/api/v1");
        System.out.println("startApplicationnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context attached, so it comes after
        // super.attachBaseContext.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
