/*
 * Base activity that keeps per-day display counters in a private preferences file, relays banner
 * results to a listener while managing the ad holder view, sizes an in-house banner view by
 * orientation, and shows error dialogs through a nested dialog fragment. onCreate must run first,
 * because the counter, loading and sizing methods read mSP and throw while it is unset. Each
 * counter pair stores a day-of-year next to its count and resets the count when that day no longer
 * matches today. The showError overloads fill an ErrorDialog with text, listeners and a weak
 * reference to this activity, then show it only while mDestroyed is false, a flag that onPause and
 * onDestroy set and onResume clears.
 */
package talvaria.bharatscanner.pagescanner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Each field is public and also has a getter and setter pair; the getters for object fields throw
 * when the field is unset instead of returning null.
 */
public class First_Activity extends AppCompatActivity {
    /**
     * Set to true by onConfigurationChanged; nothing in this class sets it back to false.
     */
    public boolean mConfigChange;
    /**
     * Written only by initMopubAndRequest and read back only through getMMopubAdType.
     */
    public int mMopubAdType;
    public boolean mAdMobInterstitialLoaded;
    public boolean mMoPubInterstitialLoaded;
    /**
     * True from onPause or onDestroy until the next onResume; while it is true, every showError
     * overload builds its dialog but does not show it.
     */
    public boolean mDestroyed;
    /**
     * Must be set before setInhouseBannerHeight runs, which throws when this is null.
     */
    public View mInHouseAd;
    /**
     * Set to true by markAdTime; nothing in this class clears it.
     */
    public boolean mAdShown;
    /**
     * Assigned in onCreate from the app's private preferences file and read by every counter
     * method, loadAd and setInhouseBannerHeight.
     */
    public SharedPreferences mSP;
    /**
     * When null, onBannerLoaded and onBannerFailed do nothing instead of throwing.
     */
    public BannerFailListener mBannerListener;
    /**
     * The container whose children onBannerFailed and removeAds remove.
     */
    public ViewGroup mAdHolder;
    /**
     * Scales dp by densityDpi / 160, because 160 dpi is the density at which one dp equals one
     * pixel, then truncates toward zero. Examples: 50 dp at 480 dpi gives 50 × 3 = 150 px; 10 dp
     * at 420 dpi gives 26.25, returned as 26. A null context ends in an exception before resources
     * are read.
     */
    public final int convertDpToPixel(float p_Dp, @NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else {
            Resources r_Resource = context.getResources();
            Intrinsics.checkNotNullExpressionValue(r_Resource, "context.resources");
            float f_Px = p_Dp * (r_Resource.getDisplayMetrics().densityDpi / 160f);
            return (int) f_Px;
        }
    }

    /**
     * Alert dialog fragment that keeps its whole setup in plain fields set before show, not in
     * fragment arguments; onCreateDialog reads those fields each time the dialog is built.
     */
    public static final class ErrorDialog extends DialogFragment {
        @Nullable
        public String mMessage;
        @Nullable
        public String mPosText;
        @Nullable
        public DialogInterface.OnClickListener mClickListener;
        @Nullable
        public String mTitle;
        @Nullable
        public String mNegText;
        @Nullable
        public DialogInterface.OnClickListener mNegClickListener;
        /**
         * Defaults to true, so the showError overloads that take no cancel flag leave the dialog
         * cancelable.
         */
        public boolean mCancelable = true;
        /**
         * Held weakly so a pending or shown dialog does not keep the activity from being
         * collected; onCreateDialog falls back to a plain dialog when the referent is gone.
         */
        @Nullable
        public WeakReference<First_Activity> mActivity;
        /**
         * Optional hooks that onCancel and onDismiss call before the base handling; only the
         * five-argument showError overload sets them.
         */
        @Nullable
        public OnCancelListener mOnCancelListener;
        @Nullable
        public OnDismissListener mOnDismissListener;


        @Nullable
        public final String getMMessage() {
            return this.mMessage;
        }

        public final void setMMessage(@Nullable String mMessage) {
            this.mMessage = mMessage;
        }

        @Nullable
        public final String getMPosText() {
            return this.mPosText;
        }

        public final void setMPosText(@Nullable String mPosText) {
            this.mPosText = mPosText;
        }

        @Nullable
        public final DialogInterface.OnClickListener getMClickListener() {
            return this.mClickListener;
        }

        public final void setMClickListener(@Nullable DialogInterface.OnClickListener mClickListener) {
            this.mClickListener = mClickListener;
        }

        @Nullable
        public final String getMTitle() {
            return this.mTitle;
        }

        public final void setMTitle(@Nullable String mTitle) {
            this.mTitle = mTitle;
        }

        @Nullable
        public final String getMNegText() {
            return this.mNegText;
        }

        public final void setMNegText(@Nullable String mNegText) {
            this.mNegText = mNegText;
        }

        @Nullable
        public final DialogInterface.OnClickListener getMNegClickListener() {
            return this.mNegClickListener;
        }

        public final void setMNegClickListener(@Nullable DialogInterface.OnClickListener mNegClickListener) {
            this.mNegClickListener = mNegClickListener;
        }

        public final boolean getMCancelable() {
            return this.mCancelable;
        }

        public final void setMCancelable(boolean mCancelable) {
            this.mCancelable = mCancelable;
        }

        @Nullable
        public final WeakReference<First_Activity> getMActivity() {
            return this.mActivity;
        }

        public final void setMActivity(@Nullable WeakReference<First_Activity> mActivity) {
            this.mActivity = mActivity;
        }

        @Nullable
        public final OnCancelListener getMOnCancelListener() {
            return this.mOnCancelListener;
        }

        public final void setMOnCancelListener(@Nullable OnCancelListener mOnCancelListener) {
            this.mOnCancelListener = mOnCancelListener;
        }

        @Nullable
        public final OnDismissListener getMOnDismissListener() {
            return this.mOnDismissListener;
        }


        public final void setMOnDismissListener(@Nullable OnDismissListener mOnDismissListener) {
            this.mOnDismissListener = mOnDismissListener;
        }

        /**
         * Runs the optional cancel listener first, then the base handling. A null dialog argument
         * ends in an exception before either runs.
         */
        public void onCancel(@NotNull DialogInterface dialog) {
            if (dialog == null) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                throw null;
            } else {
                DialogInterface.OnCancelListener cancelListener;
                if ((cancelListener = this.mOnCancelListener) != null) {
                    cancelListener.onCancel(dialog);
                }
                super.onCancel(dialog);
            }
        }

        /**
         * Runs the optional dismiss listener first, then the base handling, so the listener sees
         * the dialog before the fragment's own dismiss work.
         */
        public void onDismiss(@NotNull DialogInterface dialog) {
            if (dialog == null) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                throw null;
            } else {
                DialogInterface.OnDismissListener dismissListener;
                if ((dismissListener = this.mOnDismissListener) != null) {
                    dismissListener.onDismiss(dialog);
                }

                super.onDismiss(dialog);
            }
        }

        /**
         * Builds a Material alert dialog from the stored fields, with the activity as the builder
         * context. A present reference whose activity is gone gives the base dialog, which carries
         * none of the stored text or buttons.
         */
        @NotNull
        @SuppressLint({"ResourceType"})
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Every showError overload sets mActivity before show; a fragment that the system
            // rebuilds after a restart has none, like one whose activity was collected.
            WeakReference<First_Activity> activityRef = this.mActivity;
            if (activityRef == null) {
                return super.onCreateDialog(savedInstanceState);
            }

            First_Activity activity = activityRef.get();
            if (activity != null) {
                // A null or empty label is replaced with the platform's OK string and written back
                // into the field, so a later rebuild reuses it.
                if (TextUtils.isEmpty(this.mPosText)) {
                    this.mPosText = this.getString(android.R.string.ok);
                }

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                // May be null: three overloads take a nullable message and pass it through
                // unchanged.
                String message=mMessage;

                    builder.setMessage(message);

                    //sets alerter icon
                builder.setIcon(android.R.drawable.ic_dialog_alert);

                String posText = this.mPosText;
                DialogInterface.OnClickListener clickListener = this.mClickListener;
                // The listener may be null; the button is added either way, with the label worked
                // out above.
                builder.setPositiveButton(posText, clickListener);

                builder.setCancelable(this.mCancelable);

                // A title is set only for non-empty text; otherwise the dialog is built without
                // one.
                if (!TextUtils.isEmpty(this.mTitle)) {
                    String title = this.mTitle;
                    builder.setTitle(title);
                }

                // The negative button is added only when its label is non-empty; a negative
                // listener given without a label is never attached.
                if (!TextUtils.isEmpty(this.mNegText)) {
                    String negText = this.mNegText;

                    //get listener

                    DialogInterface.OnClickListener negClickListener = this.mNegClickListener;
                    builder.setNegativeButton(negText, negClickListener);

                }

                AlertDialog alertDialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "builder.create()");
                return alertDialog;
            } else {
                // Reached when the weak reference has been cleared, so the fragment cannot build
                // its own dialog from the activity.
                Dialog dialog = super.onCreateDialog(savedInstanceState);
                Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
                return dialog;
            }
        }
    }

    /**
     * Two callbacks that onBannerLoaded and onBannerFailed pass on to whatever object was set as
     * mBannerListener.
     */
    public interface BannerFailListener {
        void onBannerLoaded();

        void onBannerFailed();
    }

    /**
     * Returns today's value of the "adcount" key, tracked against the "day" key. Example: stored
     * day 45 with adcount 7 gives 7 while the day of the year is still 45; on day 46 it stores day
     * 46 and adcount 0, then returns 0. A missing count on a matching day reads as 0.
     */
    public final int getAdmobShowCount() {
        SharedPreferences mSP = this.mSP;
        if (mSP == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            int day = mSP.getInt("day", -1);
            // Only the day of the year (1 to 366) is stored. The
            // same day number a year later counts as the same day. The -1 default means a first
            // call always takes the reset branch.
            int current = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (current != day) {
                mSP = this.mSP;
                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }

                // The day and the reset count are written by two separate synchronous commits, the
                // day first.
                mSP.edit().putInt("day", current).commit();
                mSP = this.mSP;
                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }

                mSP.edit().putInt("adcount", 0).commit();
                return 0;
            } else {
                mSP = this.mSP;
                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }

                return mSP.getInt("adcount", 0);
            }
        }
    }

    /**
     * Same scheme as getAdmobShowCount, but on the "fb_day" and "fb_adcount" keys, so the two
     * counters reset independently of each other.
     */
    public final int getFBShowCount() {
        SharedPreferences mSP = this.mSP;
        if (mSP == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            int day = mSP.getInt("fb_day", -1);
            int current = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (current != day) {
                mSP = this.mSP;

                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                mSP.edit().putInt("fb_day", current).commit();
                mSP = this.mSP;
                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                mSP.edit().putInt("fb_adcount", 0).commit();
                return 0;
            } else {
                mSP = this.mSP;

                int count;
                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                } else {
                    count = mSP.getInt("fb_adcount", 0);
                }
                return count;
            }
        }
    }

    /**
     * Throws until setAdHolder or setMAdHolder has stored a holder.
     */
    public final ViewGroup getMAdHolder() {
        ViewGroup mAdHolder = this.mAdHolder;
        if (mAdHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdHolder");
            throw null;
        }
        return mAdHolder;
    }

    /**
     * Only stores the holder; setAdHolder also stores it and then starts loadAd.
     */
    public final void setMAdHolder(@NotNull ViewGroup mAdHolder) {
        if (mAdHolder == null) {
            Intrinsics.checkNotNullParameter(mAdHolder, "<set-?>");
            throw null;
        }
        this.mAdHolder = mAdHolder;
    }

    public final boolean getMAdMobInterstitialLoaded() {
        return this.mAdMobInterstitialLoaded;
    }

    public final void setMAdMobInterstitialLoaded(boolean mAdMobInterstitialLoaded) {
        this.mAdMobInterstitialLoaded = mAdMobInterstitialLoaded;
    }

    public final boolean getMAdShown() {
        return this.mAdShown;
    }

    public final void setMAdShown(boolean mAdShown) {
        this.mAdShown = mAdShown;
    }

    /**
     * Throws while no listener is set, unlike onBannerLoaded and onBannerFailed, which skip
     * quietly.
     */
    public final BannerFailListener getMBannerListener() {
        BannerFailListener mBannerListener = this.mBannerListener;
        if (mBannerListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBannerListener");
            throw null;
        }
        return mBannerListener;
    }

    public final void setMBannerListener(@NotNull BannerFailListener mBannerListener) {
        if (mBannerListener == null) {
            Intrinsics.checkNotNullParameter(mBannerListener, "<set-?>");
            throw null;
        }
        this.mBannerListener = mBannerListener;
    }

    public final boolean getMConfigChange() {
        return this.mConfigChange;
    }

    public final void setMConfigChange(boolean mConfigChange) {
        this.mConfigChange = mConfigChange;
    }

    public final boolean getMDestroyed() {
        return this.mDestroyed;
    }

    public final void setMDestroyed(boolean mDestroyed) {
        this.mDestroyed = mDestroyed;
    }

    /**
     * Throws until setMInHouseAd has stored a view.
     */
    public final View getMInHouseAd() {
        View mInHouseAd = this.mInHouseAd;
        if (mInHouseAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInHouseAd");
            throw null;
        }
        return mInHouseAd;
    }

    public final void setMInHouseAd(@NotNull View mInHouseAd) {
        if (mInHouseAd == null) {
            Intrinsics.checkNotNullParameter(mInHouseAd, "<set-?>");
            throw null;
        }
        this.mInHouseAd = mInHouseAd;
    }

    public final boolean getMMoPubInterstitialLoaded() {
        return this.mMoPubInterstitialLoaded;
    }

    public final void setMMoPubInterstitialLoaded(boolean mMoPubInterstitialLoaded) {
        this.mMoPubInterstitialLoaded = mMoPubInterstitialLoaded;
    }

    public final int getMMopubAdType() {
        return this.mMopubAdType;
    }

    public final void setMMopubAdType(int mMopubAdType) {
        this.mMopubAdType = mMopubAdType;
    }

    /**
     * Throws if called before onCreate has assigned the preferences.
     */
    public final SharedPreferences getMSP() {
        SharedPreferences mSP = this.mSP;
        if (mSP == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        }
        return mSP;
    }

    public final void setMSP(@NotNull SharedPreferences mSP) {
        if (mSP == null) {
            Intrinsics.checkNotNullParameter(mSP, "<set-?>");
            throw null;
        }
        this.mSP = mSP;
    }

    /**
     * Counts one more display for today and returns the new total. On a new day it stores the day
     * and a count of 1, so this call is the first of the day; otherwise it reads, adds one and
     * writes back. Example: same day with adcount 4 stores and returns 5; next day it stores and
     * returns 1.
     */
    public final int incrementAdmobCount() {
        SharedPreferences mSP = this.mSP;
        int count;
        if (mSP == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            int day = mSP.getInt("day", -1);
            int currentday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (currentday != day) {
                mSP = this.mSP;

                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                mSP.edit().putInt("day", currentday).commit();
                mSP = this.mSP;

                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }

                mSP.edit().putInt("adcount", 1).commit();
                count = 1;
                return count;
            } else {
                mSP = this.mSP;

                if (mSP == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                } else {
                    // A missing key reads as 0, so the first increment on a day whose entry lacks
                    // a count gives 1.
                    count = mSP.getInt("adcount", 0) + 1;
                    SharedPreferences prefs = this.mSP;

                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSP");
                        throw null;
                    }
                    prefs.edit().putInt("adcount", count).commit();
                    return count;
                }
            }
        }
    }

    /**
     * Same read, add and write steps as incrementAdmobCount, but on "fb_day" and "fb_adcount",
     * leaving the other counter untouched.
     */
    public final int incrementFBCount() {

        SharedPreferences prefs = this.mSP;
        int result;

        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            int day = prefs.getInt("fb_day", -1);
            int currentday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (currentday != day) {
                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                prefs.edit().putInt("fb_day", currentday).commit();
                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                prefs.edit().putInt("fb_adcount", 1).commit();
                result = 1;
                return result;
            } else {
                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                int count = prefs.getInt("fb_adcount", 0) + 1;
                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }
                prefs.edit().putInt("fb_adcount", count).commit();
                result = count;
                return result;
            }
        }
    }

    /**
     * The preferences are assigned before super.onCreate, so a subclass that calls super.onCreate
     * first can use the counter and loading methods right after it returns. MODE_PRIVATE limits
     * the file to this app.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //get mSP
        SharedPreferences mSP = this.getSharedPreferences(Utils.PREFS_FILE_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(mSP, "getSharedPreferences(Uti…ME, Context.MODE_PRIVATE)");
        this.mSP = mSP;

        super.onCreate(savedInstanceState);
    }

    /**
     * Reading the count can reset it for a new day. Below 100 the method returns without doing
     * anything more; at 100 or above it only logs. Example: a count of 99 returns quietly, while
     * 100 logs "Limit reached" with 100.
     */
    public final void loadInterstitialBase() {
        int admobShowCount = this.getAdmobShowCount();
        if (admobShowCount < 100) {
            return;
        } else {
            Utils.Companion.log("Not loading interstitial. Limit reached or IAP : "
                    + admobShowCount);
        }
    }

    /**
     * The platform calls this only for configuration changes the activity declares it handles
     * itself; the flag is set before the base handling runs.
     */
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        if (newConfig == null) {
            Intrinsics.checkNotNullParameter(newConfig, "newConfig");
            throw null;
        } else {
            this.mConfigChange = true;
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Reads the stored dp height for the current orientation, converts it with convertDpToPixel
     * and writes it into the in-house view's existing layout params. Example: the default 50 dp at
     * 320 dpi becomes 100 px.
     */
    public void setInhouseBannerHeight() {
        Resources r = this.getResources();
        Intrinsics.checkNotNullExpressionValue(r, "resources");
        Configuration config = r.getConfiguration();
        int height;
        // Any orientation but portrait, including undefined, reads the landscape height. Both
        // default to 50 dp.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SharedPreferences prefs = this.mSP;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSP");
                throw null;
            }

            height = prefs.getInt("banner_height_portrait", 50);
        } else {
            SharedPreferences prefs = this.mSP;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSP");
                throw null;
            }

            height = prefs.getInt("banner_height_landscape", 50);
        }

        View inHouseAd = this.mInHouseAd;

        if (inHouseAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInHouseAd");
            throw null;
        } else {
            if (inHouseAd != null) {
                inHouseAd = this.mInHouseAd;
                if (inHouseAd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mInHouseAd");
                    throw null;
                }

                int pixel = this.convertDpToPixel(height, this);
                LayoutParams params;
                // Layout params are null until the view has been given a parent or explicit
                // params; in that case the height is left as it was.
                if ((params = inHouseAd.getLayoutParams()) != null) {
                    params.height = pixel;
                    View inHouseAdView = this.mInHouseAd;
                    if (inHouseAdView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mInHouseAd");
                        throw null;
                    }
                    // Setting the params again, rather than only changing the field, makes the
                    // view request a new layout with the new height.
                    inHouseAdView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Delegates with cancel set to true.
     */
    public void showError(@NotNull String message, @Nullable OnClickListener listener) {

        this.showError(message, listener, true);
    }

    /**
     * Message-only dialog: no title, no negative button, and a positive label that defaults to OK.
     */
    public void showError(@NotNull String message, @Nullable OnClickListener listener, boolean cancel) {

        ErrorDialog dialog = new ErrorDialog();
        dialog.setMMessage(message);
        dialog.setMActivity(new WeakReference(this));
        dialog.setMClickListener(listener);
        dialog.setMCancelable(cancel);
        // Each call adds a new fragment under the empty tag; the tag is not used to find or
        // replace an earlier dialog, so repeated calls stack dialogs. While mDestroyed is true the
        // built dialog is dropped without notice.
        if (!this.mDestroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * The title parameter is stored as the dialog message, not its title, and okTag becomes the
     * positive label; the dialog stays cancelable.
     */
    public void showError(@NotNull String title, @Nullable String okTag, @Nullable OnClickListener listener) {

        ErrorDialog dialog = new ErrorDialog();
        dialog.setMMessage(title);
        dialog.setMPosText(okTag);
        dialog.setMActivity(new WeakReference(this));
        dialog.setMClickListener(listener);

        if (!this.mDestroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();

            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * Title, message and both buttons; cancelable keeps its default of true. An empty negative
     * label leaves the dialog with the positive button only.
     */
    public void showError(@NotNull String title, @Nullable String message, @Nullable String setPositiveButton, @Nullable OnClickListener listener, @Nullable String setNegativeButton, @Nullable OnClickListener negListener) {

        ErrorDialog dialog = new ErrorDialog();
        dialog.setMMessage(message);
        dialog.setMTitle(title);
        dialog.setMActivity(new WeakReference(this));
        dialog.setMClickListener(listener);
        dialog.setMPosText(setPositiveButton);
        dialog.setMNegText(setNegativeButton);
        dialog.setMNegClickListener(negListener);
        if (!this.mDestroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();

            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * Same as the six-argument overload, plus an explicit cancelable flag.
     */
    public void showError(@NotNull String title, @Nullable String message, @Nullable String setPositiveButton, @Nullable OnClickListener listener, @Nullable String setNegativeButton, @Nullable OnClickListener negListener, boolean cancelable) {

        ErrorDialog dialog = new ErrorDialog();
        dialog.setMMessage(message);
        dialog.setMTitle(title);
        dialog.setMActivity(new WeakReference(this));
        dialog.setMClickListener(listener);
        dialog.setMPosText(setPositiveButton);
        dialog.setMNegText(setNegativeButton);
        dialog.setMNegClickListener(negListener);
        dialog.setMCancelable(cancelable);
        if (!this.mDestroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();

            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * The title parameter becomes the message. The cancel and dismiss listeners run from
     * ErrorDialog.onCancel and onDismiss before the fragment's own handling.
     */
    public void showError(@NotNull String title, @Nullable OnClickListener listener, @Nullable OnCancelListener cancelListener, @Nullable OnDismissListener dismissListener, boolean cancelable) {

        ErrorDialog dialog = new ErrorDialog();
        dialog.setMCancelable(cancelable);
        dialog.setMOnCancelListener(cancelListener);
        dialog.setMOnDismissListener(dismissListener);
        dialog.setMMessage(title);
        dialog.setMActivity(new WeakReference(this));
        dialog.setMClickListener(listener);
        if (!this.mDestroyed) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * Setting the flag before super.onDestroy stops any later showError call from reaching the
     * fragment manager.
     */
    public void onDestroy() {
        this.mDestroyed = true;
        super.onDestroy();
    }

    /**
     * From here until onResume, showError builds dialogs without showing them.
     */
    public void onPause() {
        this.mDestroyed = true;
        super.onPause();
    }

    /**
     * Clears the flag before the base resume, so showError works again once this returns.
     */
    public void onResume() {
        this.mDestroyed = false;
        super.onResume();
    }

    /**
     * Rejects a null view before storing anything, then stores it and starts the load check.
     */
    public final void setAdHolder(@NotNull ViewGroup view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else {
            // mAdHolder must be stored before loading. loadAd can reach
            // onBannerFailed, which reads mAdHolder and ends in an exception if it is unset.
            this.mAdHolder = view;
            this.loadAd();
        }
    }

    /**
     * Writes the "first_launch" timestamp only when the key is absent, so it keeps the first
     * call's time. It then checks the time since the "lastClick" value, which this class never
     * writes and which reads as 0 when missing.
     */
    public final void loadAd() {
        SharedPreferences prefs = this.mSP;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            if (!prefs.contains("first_launch")) {
                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                }

                prefs.edit().putLong("first_launch", System.currentTimeMillis()).commit();
            }

            prefs = this.mSP;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSP");
                throw null;
            } else {
                // 1,800,000 ms is 30 minutes. Example: a click 10 minutes ago gives 600,000 ms,
                // not more than the limit, so the banner fails at once; a missing lastClick passes
                // this check.
                if (System.currentTimeMillis() - prefs.getLong("lastClick", 0L) > (long) 1800000) {
                    // May reset the daily count when the day has changed. A count below 100 is
                    // only logged; 100 or more is reported as a failed banner.
                    int admobCount = this.getAdmobShowCount();
                    if (admobCount < 100) {
                        Utils.Companion.log("loading admob in safe count, today count : " + admobCount + " safe range : 100");
                    } else {
                        this.onBannerFailed();
                    }
                } else {
                    Utils.Companion.log("admob clicked recently");
                    this.onBannerFailed();
                }
            }
        }
    }

    /**
     * Counts shown ads per day on the "ad_count" and "last_ad_shown" keys, then stamps the current
     * time and sets mAdShown. A missing "last_ad_shown" defaults to now, so the first call takes
     * the same-day branch and stores 0 + 1 = 1.
     */
    public final void markAdTime() {
        SharedPreferences prefs = this.mSP;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSP");
            throw null;
        } else {
            long shownInMillis = prefs.getLong("last_ad_shown", System.currentTimeMillis());
            prefs = this.mSP;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSP");
                throw null;
            } else {
                int shownCount = prefs.getInt("ad_count", 0);
                // These keys ("ad_count", "last_ad_shown") are separate from the
                // "adcount"/"day" pair used by the AdMob counters.
                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                Calendar cal = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(cal, "shown");
                cal.setTimeInMillis(shownInMillis);
                int shownDay = cal.get(Calendar.DAY_OF_YEAR);
                // Compares day-of-year only. Example: last shown yesterday with ad_count 3 stores
                // 1; shown earlier today with 3 stores 4.
                if (shownDay != today) {
                    prefs = this.mSP;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSP");
                        throw null;
                    }
                    prefs.edit().putInt("ad_count", 1).commit();
                } else {
                    ++shownCount;
                    prefs = this.mSP;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSP");
                        throw null;
                    }
                    prefs.edit().putInt("ad_count", shownCount).commit();
                }

                prefs = this.mSP;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSP");
                    throw null;
                } else {
                    // The timestamp is written after the count, so the next call compares against
                    // this display.
                    prefs.edit().putLong("last_ad_shown", System.currentTimeMillis()).commit();
                    this.mAdShown = true;
                }
            }
        }
    }

    /**
     * Does nothing while no listener is set. With a listener it removes every view from the ad
     * holder before notifying, and it throws if the holder was never set.
     */
    public final void onBannerFailed() {
        BannerFailListener listener = this.mBannerListener;
        if (listener != null) {
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBannerListener");
                throw null;
            }
            if (listener != null) {
                ViewGroup adHolder = this.mAdHolder;
                if (adHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdHolder");
                    throw null;
                }

                adHolder.removeAllViews();
                BannerFailListener fail = this.mBannerListener;

                if (fail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBannerListener");
                    throw null;
                }
                fail.onBannerFailed();
            }
        }

    }

    /**
     * Forwards to the listener when one is set; unlike onBannerFailed it leaves the ad holder as
     * it is.
     */
    public final void onBannerLoaded() {
        BannerFailListener listener = this.mBannerListener;
        if (listener != null) {
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBannerListener");
                throw null;
            }

            if (listener != null) {
                BannerFailListener bannerListener = this.mBannerListener;

                if (bannerListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBannerListener");
                    throw null;
                }

                bannerListener.onBannerLoaded();
            }
        }

    }

    /**
     * Removes the holder's children when a holder is set and does nothing otherwise; the listener
     * is not told.
     */
    public final void removeAds() {
        ViewGroup holder = this.mAdHolder;
        if (holder != null) {
            if (holder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdHolder");
                throw null;
            }
            if (holder != null) {
                ViewGroup adHolder = this.mAdHolder;

                if (adHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdHolder");
                    throw null;
                }

                adHolder.removeAllViews();
            }
        }
    }

    /**
     * Stores type in mMopubAdType, which getMMopubAdType returns.
     */
    public final void initMopubAndRequest(int type) {
        try {
            this.mMopubAdType = type;
        } catch (ExceptionInInitializerError e) {
        }

    }

    /**
     * Opens a fixed store listing with ACTION_VIEW. If no installed app can handle it, the
     * ActivityNotFoundException is caught and printed, and the activity stays where it was.
     */
    public final void launchMoney(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gs.stickit"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


}
