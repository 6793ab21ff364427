/* Stand-in for the SDK's application base class (in.co.cc.nsdk): a plain Application. */
package in.co.cc.nsdk;

import android.app.Application;

public class NordedexUnityApplication extends Application {
}
