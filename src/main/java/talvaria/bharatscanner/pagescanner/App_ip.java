/*
 * Application subclass that installs MultiDex support as soon as the app process starts.
 */
package talvaria.bharatscanner.pagescanner;

import android.app.Application;

import androidx.multidex.MultiDex;

public final class App_ip extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
