package talvaria.bharatscanner.pagescanner

import android.util.Log

class Utils {
    companion object {
        /** The SharedPreferences file of First_Activity's ad counters. */
        const val PREFS_FILE_NAME = "pagescanner_prefs"

        fun log(message: String) {
            Log.d("pagescanner", message)
        }
    }
}
