package in.co.cc.nsdk.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the alarm that FcmManager sets for a push scheduled for later, and shows that push now.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> fcmPayloadMap = new Gson().fromJson(intent.getStringExtra("SCHEDULE_NOTIFICATION_PAYLOAD"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        // Its time has come: the same push, to be displayed now.
        fcmPayloadMap.put("displayWhen", "NOW");
        FcmManager.getInstance().sendPush(context, fcmPayloadMap);
    }
}
