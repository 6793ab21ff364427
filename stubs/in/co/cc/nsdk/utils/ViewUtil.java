/* Stand-in for the SDK's resource helper (in.co.cc.nsdk): resolves a resource by name for real. */
package in.co.cc.nsdk.utils;

import android.content.Context;

public class ViewUtil {

    public static int getResId(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        NLog.e("getResId " + type + "/" + name + " = " + id);
        return id;
    }
}
