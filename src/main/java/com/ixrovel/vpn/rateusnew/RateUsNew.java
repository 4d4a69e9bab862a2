/*
 * Decides whether to show a rate-us prompt and, when it does, builds and runs the dialog.
 * showRateUsLayer reads remote-config thresholds and bumps a persisted call counter off the main
 * thread. When that work finishes, it checks the enable switch, the toBeShownupdated flag and the
 * static happy flag, and opens the dialog only when the new count appears in the threshold array,
 * reporting the outcome through the RateUsListener. showRateUsDialogue inflates the layout, greys
 * the stars on a timer and wires star taps to the ratingStar field, which the positive button then
 * uses to choose between the feedback screen and the Play Store page. The flags written here
 * (toBeShownupdated, isLater, layerCount) are kept in AdEligibility storage, and a false
 * toBeShownupdated ends later prompts from showRateUsLayer.
 */
package com.ixrovel.vpn.rateusnew;

import app.dialogs.RateUsListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlalin.core_pulgin.core.utils.AppUtils;
import com.ixrovel.CoroutineThreadMusic;
import com.ixrovel.vpn.CoroutineThread;
import com.ixrovel.vpn.AppResources;
import com.ixrovel.vpn.compose.data.RemoteConfigUtils;
import com.ixrovel.vpn.feedback.NewFeedbackActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import eligibility.AdEligibility;

public class RateUsNew {
    /**
     * Static, so shared by every instance and caller; showRateUsLayer lets a prompt through only
     * if it is true while the call count is below the last threshold plus five. Nothing in this
     * class writes it.
     */
    public static boolean User_IS_HAPPY_FLAG;
    private final Activity activity;
    private final RateUsListener rateusListener;
    /**
     * Number of stars chosen: 0 until a star is tapped, then 1 to 5. A non-zero value stops the
     * grey-out timer on its next tick, and the positive button branches on it: 0 does nothing, 1
     * to 4 open the feedback screen, 5 opens the store page.
     */
    private int ratingStar = 0;
    /**
     * Chooses the first panel: true shows the star rating layout at once, false shows the first
     * layout with its good and really buttons. Only the three-argument constructor sets it.
     */
    private boolean fromSetting = false;

    /**
     * Leaves fromSetting false, so the dialog opens on the first layout rather than on the stars.
     */
    public RateUsNew(Activity activity, RateUsListener rateusListener) {
        this.activity = activity;
        this.rateusListener = rateusListener;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException here.
     */
    public RateUsNew(Activity activity, RateUsListener rateusListener, Boolean fromSetting) {
        this.activity = activity;
        this.rateusListener = rateusListener;
        this.fromSetting = fromSetting;
    }


    //function to increase layer count by one
    private void increaseLayerCount() {
        // Bumps the persisted layerCount by one on a background thread, as a read followed by a
        // write, and delivers no result back. Any failure, in starting the thread or in the
        // storage calls, is swallowed, so the count may stay unchanged. Called from the final
        // block of showRateUsDialogue.
        try {
            new CoroutineThread() {
                @Override
                public void doInBackground() {
                    try {
                        // Increment the rating layer count
                        int currentCount = AdEligibility.INSTANCE.getInt("layerCount");
                        AdEligibility.INSTANCE.putInt("layerCount", currentCount + 1);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onPostExecute() {
                }
            }.execute();
        } catch (Exception ignored) {
        }

    }

    /**
     * Only a cancel, such as the back key or a touch outside the dialog, runs this listener. The
     * dismiss() calls made by the close icon, the buttons and the feedback send do not run it, so
     * only the cancel paths record isLater and the remind-me-later callback.
     */
    private void setDailogueOnCancelListener(Dialog dailogue) {
        dailogue.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // If the activity is no longer alive, nothing is saved, reported or logged for the
                // cancel.
                if (AppUtils.INSTANCE.isActivityAlive(activity)) {
                    setIsLater(true);
                    if (rateusListener != null) {
                        rateusListener.onClickRemindMeLatter();
                    }

                    RatingAnalyticsUtils.sendEvent(activity, "SET_LATER_DISMISS", "RATEUS_DISMISS");
                }
            }
        });
    }


    /**
     * Always returns false at once; the real outcome arrives later through the listener's
     * isDialogShowing or isDialogNotShowing. No task runs and no callback is made when the
     * activity is not alive at entry, and an exception caught in onPostExecute before a callback
     * leaves the listener uncalled.
     */
    public static boolean showRateUsLayer(Activity activity, RateUsListener rateusListener) {
        if (AppUtils.INSTANCE.isActivityAlive(activity)) {
            new CoroutineThreadMusic() {

                private boolean toBeShown;
                private boolean enableInAppReview;
                Integer[] rateUsLayer; // call counts at which the dialog is shown
                // The incremented call count is saved in doInBackground before any gate is
                // checked, so each run of this task advances it even when nothing is shown.
                int newCount;

                @Override
                public void doInBackground() {
                    RemoteConfigUtils rm = RemoteConfigUtils.INSTANCE;
                    rateUsLayer = rm.getNewRateUsValue_28_2025(activity); // value fetched through remote config
                    // Defaults to true when the key has never been written.
                    toBeShown = AdEligibility.INSTANCE.getBoolean("toBeShownupdated", true);
                    newCount = (AdEligibility.INSTANCE.getInt("RATE_US_CALL_COUNT")) + 1;
                    AdEligibility.INSTANCE.putInt(activity,"RATE_US_CALL_COUNT", newCount); // saving the new count
                    // Remote switch checked first in onPostExecute; when it is false, no other
                    // gate is evaluated.
                    enableInAppReview = rm.enableInAppReview(activity);
                }

                @Override
                public void onPostExecute() {
                    if (!enableInAppReview) {
                        rateusListener.isDialogNotShowing();
                        return;
                    }

                    // Checked again because the activity may have been destroyed while the
                    // background work ran.
                    if (!AppUtils.INSTANCE.isActivityAlive(activity)) {
                        rateusListener.isDialogNotShowing();
                        return;
                    }

                    // Built with the two-argument constructor, so fromSetting is false and the
                    // dialog opens on the first layout.
                    RateUsNew rateObj = new RateUsNew(activity, rateusListener);
                    try {
                        // Falls back to the built-in threshold array when remote config gives no
                        // array or an empty one.
                        if (rateUsLayer == null || rateUsLayer.length == 0) {
                            rateUsLayer = Constants1.rating_index_07_2022;
                        }
                        if (!toBeShown) {
                            rateusListener.isDialogNotShowing();
                            return;
                        }

                        // Happiness gate, applied while newCount is below the last threshold plus
                        // five. With thresholds {3, 7, 12} the limit is 17, so counts 1 to 16 need
                        // User_IS_HAPPY_FLAG. At 17 and above the gate is skipped, but the search
                        // below then finds no match in that array, so nothing is shown.
                        if (rateUsLayer != null && rateUsLayer.length != 0 && rateUsLayer[rateUsLayer.length - 1] + 5 > newCount) {
                            if (!User_IS_HAPPY_FLAG) {
                                if (AppUtils.INSTANCE.isActivityAlive(activity)) {
                                    RatingAnalyticsUtils.sendEvent(activity.getApplicationContext(), "USER_NOT_HAPPY " + newCount, "RATE_USER_NOT_HAPPY" );
                                }
                                rateusListener.isDialogNotShowing();
                                return;
                            }
                            // Writes the same count again through the overload without the
                            // activity argument; doInBackground has already stored it.
                            AdEligibility.INSTANCE.putInt("RATE_US_CALL_COUNT", newCount);
                        }

                        // Arrays.binarySearch needs the array sorted in ascending order, or a
                        // listed count may not be found. Example: with thresholds {3, 7, 12} and
                        // the happy flag true, newCount 7 gives index 1 and the dialog is built;
                        // newCount 8 gives a negative result and isDialogNotShowing.
                        if (rateUsLayer != null && (Arrays.binarySearch(rateUsLayer, newCount)) >= 0) {
                            // isDialogShowing is sent before showRateUsDialogue runs, so the
                            // listener hears it even if building the dialog then throws.
                            rateusListener.isDialogShowing();
                            rateObj.showRateUsDialogue(activity);
                        } else {
                            rateusListener.isDialogNotShowing();
                        }
                    } catch (Exception e) {
                        // Logged under the RateUsDebug tag and printed; no fallback callback
                        // follows.
                        Log.e("RateUsDebug", "Exception in onPostExecute()", e);
                        e.printStackTrace();
                    }
                }
            }.execute();
        }
        return false;
    }

    public void setIsLater(boolean status) {
        AdEligibility.INSTANCE.putBoolean("isLater", status);
    }

    /**
     * Persists toBeShownupdated; false makes every later showRateUsLayer run end with
     * isDialogNotShowing before the threshold checks. In this class it is set only after feedback
     * is sent or the store page is opened.
     */
    public void setToBeShown(boolean status){
        AdEligibility.INSTANCE.putBoolean("toBeShownupdated", status);
    }

    /**
     * Builds, wires and shows the rating dialog on the given activity, using this instance's
     * fromSetting and ratingStar. ratingStar is not reset here, so a second call on the same
     * instance starts with the earlier rating. In that case the timer stops at its first tick and
     * the positive button keeps its enabled look.
     */
    public void showRateUsDialogue(Activity activity1) {

        AlertDialog.Builder alertDialogBuilder;
        // One-element array holding the inflated view, which the star-5 and feedback-button
        // listeners read to find views outside the dialog lookups.
        final View[] promptsView = new View[1];
        promptsView[0] = LayoutInflater.from(activity1).inflate(AppResources.layout.rating_screen_new, null);
        alertDialogBuilder = new AlertDialog.Builder(activity1);
        alertDialogBuilder.setView(promptsView[0]);
        final AlertDialog rateUsDialogue = alertDialogBuilder.create();
        rateUsDialogue.getWindow().setBackgroundDrawableResource(AppResources.color.transparent);
        rateUsDialogue.setContentView(promptsView[0]);
        // Together with setCancelable(true) below, a touch outside the dialog or the back key
        // cancels it, which runs the cancel listener attached after show().
        rateUsDialogue.setCanceledOnTouchOutside(true);
        LinearLayout ratingLay = (LinearLayout) rateUsDialogue.findViewById(AppResources.id.ratingLayout);
        LinearLayout firstLay = (LinearLayout) rateUsDialogue.findViewById(AppResources.id.firstLayout);
        TextView goodButton = (TextView) rateUsDialogue.findViewById(AppResources.id.goodBtn);
        TextView reallyButton = (TextView) rateUsDialogue.findViewById(AppResources.id.reallyBtn);

        // Both layouts must be found for either branch to change visibility; if one is missing,
        // the layout's own defaults stay.
        if (fromSetting) {
            if (firstLay != null && ratingLay != null) {
                ratingLay.setVisibility(View.VISIBLE);
                firstLay.setVisibility(View.GONE);
            }
        } else {
            if (firstLay != null && ratingLay != null) {
                ratingLay.setVisibility(View.GONE);
                firstLay.setVisibility(View.VISIBLE);
            }
        }

        // The good button is wired only when both layouts exist; it swaps to the rating layout and
        // leaves ratingStar untouched.
        if (goodButton != null && firstLay != null && ratingLay != null) {
            goodButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ratingLay.setVisibility(View.VISIBLE);
                    firstLay.setVisibility(View.GONE);
                }
            });
        }

        // The really button dismisses the dialog and opens the feedback activity for a result with
        // request code 5454, which the host activity receives in onActivityResult.
        if (reallyButton != null) {
            reallyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (AppUtils.INSTANCE.isActivityAlive(activity1)) {
                            if ((rateUsDialogue != null) && rateUsDialogue.isShowing()) {
                                rateUsDialogue.dismiss();
                            }
                            // The activity class is looked up by name at run time. If that lookup
                            // or the start fails, the exception is swallowed, and by then the
                            // dialog has already been dismissed.
                            Intent intent = new Intent(activity1, Class.forName("com.ixrovel.vpn.feedback.NewFeedbackActivity"));
                            rateUsDialogue.dismiss();
                            activity1.startActivityForResult(intent, 5454);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        // Unlike the buttons above, this view is used without a null check, so the layout must
        // contain cancelLayerButton.
        ImageView cancelLayer = rateUsDialogue.findViewById(AppResources.id.cancelLayerButton);
        cancelLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rateUsDialogue != null) {
                    rateUsDialogue.dismiss();
                }
            }
        });

        rateUsDialogue.setCancelable(true);

        // It gives the different face option to the user which is shown to the user on the basis of stars

        ImageView imageHeader = rateUsDialogue.findViewById(AppResources.id.smile);
        TextView txtHeading = rateUsDialogue.findViewById(AppResources.id.txtHeading);
        TextView txtHeading2 = rateUsDialogue.findViewById(AppResources.id.txtHeading2);
        ImageView star1 = rateUsDialogue.findViewById(AppResources.id.star_1);
        ImageView star2 = rateUsDialogue.findViewById(AppResources.id.star_2);
        ImageView star3 = rateUsDialogue.findViewById(AppResources.id.star_3);
        ImageView star4 = rateUsDialogue.findViewById(AppResources.id.star_4);
        ImageView star5 = rateUsDialogue.findViewById(AppResources.id.star_5);
        LottieAnimationView animationViewLottie = rateUsDialogue.findViewById(AppResources.id.smileLottie);
        LinearLayout star5layout = (LinearLayout) rateUsDialogue.findViewById(AppResources.id.star_5_l);

        LottieAnimationView lotte_animation = rateUsDialogue.findViewById(AppResources.id.lotte_animation);

        // The heading stays hidden until a star is tapped; each star listener then fills it in and
        // shows it.
        txtHeading.setVisibility(View.GONE);
        // Tick counter held in a one-element array so the timer task can advance it; only the UI
        // thread reads or changes it.
        final int[] counter = {0};

        // One alpha animation from full to half opacity over 400 ms, shared by all five stars.
        // Without fill-after, each star returns to full opacity when the animation ends.
        AlphaAnimation animation1 = new AlphaAnimation(1f, .5f);
        animation1.setDuration(400);
        // java.util.Timer runs its task on its own background thread, so the task only checks
        // liveness there and posts the view work to the UI thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling here ends the timer once the activity is gone, without posting more
                // UI work.
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    timer.cancel();
                    return;
                }
                activity1.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread, where the star listeners set ratingStar, so a
                        // tap stops the grey-out before the remaining stars change.
                        if (ratingStar != 0) {
                            timer.cancel();
                            return;
                        }
                        // Each case sets only its own star, so stars greyed by earlier ticks stay
                        // grey until a star tap repaints all five.
                        switch (counter[0]) {
                            case 1:
                                star1.setImageResource(AppResources.drawable.star_grey);
                                star1.startAnimation(animation1);
                                break;
                            case 2:
                                star2.setImageResource(AppResources.drawable.star_grey);
                                star2.startAnimation(animation1);
                                break;
                            case 3:
                                star3.setImageResource(AppResources.drawable.star_grey);
                                star3.startAnimation(animation1);
                                break;
                            case 4:
                                star4.setImageResource(AppResources.drawable.star_grey);
                                star4.startAnimation(animation1);
                                break;
                            case 5:
                                star5.setImageResource(AppResources.drawable.star_grey);
                                star5.startAnimation(animation1);
                                break;
                            default:
                                break;
                        }
                        counter[0]++;
                        // After the fifth star the counter reaches 6 and the timer is cancelled,
                        // which stops further ticks.
                        if (counter[0] > 5) {
                            timer.cancel();
                        }
                    }
                });
            }
        };


        // Calling animation for making stars grey.
        // The first tick runs at once with the counter at 0 and changes nothing. Stars 1 to 5 then
        // turn grey at 300, 600, 900, 1200 and 1500 ms. After the fifth star, or once a star is
        // chosen, the timer is cancelled.
        timer.schedule(task, new Date(), 300);


        // After a delay the lottie animation replaces the fifth star
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The Handler is bound to the looper of the thread that called showRateUsDialogue.
                // This runnable fires 1800 ms later whether or not a star was chosen, and the
                // liveness check skips it if the activity is gone.
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                // By 1800 ms the grey-out has passed its last scheduled step at 1500 ms, so the
                // animation plays in place of the fifth star's layout until the 2800 ms runnable
                // swaps them back.
                lotte_animation.setVisibility(View.VISIBLE);
                star5layout.setVisibility(View.GONE);
                lotte_animation.setAnimation(AppResources.raw.ratings);
                lotte_animation.playAnimation();
            }
        }, 1800);

        // After that the fifth star is shown again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                // Fades the fifth star's layout back in, from half to full opacity over 400 ms, as
                // the animation view is hidden 1000 ms after it appeared.
                AlphaAnimation animation11 = new AlphaAnimation(0.5f, 1f);
                animation11.setDuration(400);
                star5layout.setVisibility(View.VISIBLE);
                star5layout.startAnimation(animation11);
                lotte_animation.setVisibility(View.GONE);
            }
        }, 2800);


        Button ratingPositiveButton = (Button) rateUsDialogue.findViewById(AppResources.id.rating_positive_button);

        // ratingStar is 0 for a fresh instance, so the button starts with the disabled background
        // and grey text. This is only a look: clicks still reach its listener, which dismisses the
        // dialog and does nothing more while ratingStar is 0.
        if (ratingStar == 0) {
            if (AppUtils.INSTANCE.isActivityAlive(activity1)) {
                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button_disable);
                ratingPositiveButton.setTextColor(activity1.getResources().getColor(AppResources.color.grey500));
            }
        }


        // Star1 Color changing process
        // with initialize the rating star value equal to 1
        // and gives the facility of positive button to move further
        // positive button text chanege into FeedBack
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                imageHeader.setVisibility(View.VISIBLE);
                animationViewLottie.setVisibility(View.GONE);
                ratingStar = 1;
                star1.setImageResource(AppResources.drawable.star_yellow1);
                star2.setImageResource(AppResources.drawable.star_grey);
                star3.setImageResource(AppResources.drawable.star_grey);
                star4.setImageResource(AppResources.drawable.star_grey);
                star5.setImageResource(AppResources.drawable.star_grey);
                txtHeading.setText(activity1.getString(AppResources.string.Hated_it));
                txtHeading.setVisibility(View.VISIBLE);
                // Stars 1 to 4 all give the button the feedback label and the enabled look, and a
                // ratingStar below 5 sends its click to the feedback screen.
                ratingPositiveButton.setText(activity1.getString(AppResources.string.feedback_));
                imageHeader.setImageResource(AppResources.drawable.feedback_img_11);

                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button);

                ratingPositiveButton.setTextColor(Color.WHITE);
                txtHeading2.setText(activity1.getString((AppResources.string.let_us_know_how_can_we_meet_your_expectations)));


            }
        });
        //Star 2 onclicking kindly do the same process as star 1
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                imageHeader.setVisibility(View.VISIBLE);
                animationViewLottie.setVisibility(View.GONE);
                // Same steps as star 1, with a different heading and image. Each listener repaints
                // all five stars, so tapping a lower star after a higher one greys the extra stars
                // again.
                ratingStar = 2;
                star1.setImageResource(AppResources.drawable.star_yellow1);
                star2.setImageResource(AppResources.drawable.star_yellow1);
                star3.setImageResource(AppResources.drawable.star_grey);
                star4.setImageResource(AppResources.drawable.star_grey);
                star5.setImageResource(AppResources.drawable.star_grey);
                txtHeading.setText(activity1.getString(AppResources.string.oh_no));
                txtHeading.setVisibility(View.VISIBLE);
                ratingPositiveButton.setText(activity1.getString(AppResources.string.feedback_));
                imageHeader.setImageResource(AppResources.drawable.feedback_img_22);

                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button);

                ratingPositiveButton.setTextColor(Color.WHITE);
                txtHeading2.setText(activity1.getString((AppResources.string.let_us_know_how_can_we_meet_your_expectations)));

            }
        });
        // Star 3 onclik func of red,yellow and text with feed back changes
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                imageHeader.setVisibility(View.VISIBLE);
                animationViewLottie.setVisibility(View.GONE);
                star1.setImageResource(AppResources.drawable.star_yellow1);
                star2.setImageResource(AppResources.drawable.star_yellow1);
                star3.setImageResource(AppResources.drawable.star_yellow1);
                star4.setImageResource(AppResources.drawable.star_grey);
                star5.setImageResource(AppResources.drawable.star_grey);
                // Here the rating is set after the images, unlike stars 1 and 2. The order has no
                // effect because both happen in one UI-thread call, before the timer's posted
                // check can run.
                ratingStar = 3;
                txtHeading.setText(activity1.getResources().getString(AppResources.string.average));
                txtHeading.setVisibility(View.VISIBLE);
                ratingPositiveButton.setText(activity1.getString(AppResources.string.feedback_));
                imageHeader.setImageResource(AppResources.drawable.feedback_img_33);

                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button);

                ratingPositiveButton.setTextColor(Color.WHITE);
                txtHeading2.setText(activity1.getString((AppResources.string.let_us_know_how_can_we_meet_your_expectations)));

            }
        });


        //on click on star 4 all the same text and changes done on star and rating star value
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                imageHeader.setVisibility(View.VISIBLE);
                animationViewLottie.setVisibility(View.GONE);
                star1.setImageResource(AppResources.drawable.star_yellow1);
                star2.setImageResource(AppResources.drawable.star_yellow1);
                star3.setImageResource(AppResources.drawable.star_yellow1);
                star4.setImageResource(AppResources.drawable.star_yellow1);
                star5.setImageResource(AppResources.drawable.star_grey);
                ratingStar = 4;
                imageHeader.setImageResource(AppResources.drawable.feedback_img_44);
                txtHeading.setText(activity1.getString(AppResources.string.Liked_it));
                txtHeading.setVisibility(View.VISIBLE);
                ratingPositiveButton.setText(activity1.getString(AppResources.string.feedback_));
                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button);

                ratingPositiveButton.setTextColor(Color.WHITE);
                // Star 4 differs from stars 1 to 3 only in its texts and image; the button still
                // leads to feedback.
                txtHeading2.setText(activity1.getString((AppResources.string.how_can_we_achieve_stars_please_share_feedback)));

            }
        });


        //on the click of 5 star the positive button text display the Rate Us which redirect the user on
        // playstore
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                imageHeader.setVisibility(View.VISIBLE);
                animationViewLottie.setVisibility(View.GONE);
                star1.setImageResource(AppResources.drawable.star_yellow1);
                star2.setImageResource(AppResources.drawable.star_yellow1);
                star3.setImageResource(AppResources.drawable.star_yellow1);
                star4.setImageResource(AppResources.drawable.star_yellow1);
                star5.setImageResource(AppResources.drawable.star_yellow1);
                ratingStar = 5;
                imageHeader.setImageResource(AppResources.drawable.feedback_img_55);
                // Only star 5 turns firstlayer on and secondfeedbackLayer off, looked up through
                // the inflated view rather than the dialog.
                promptsView[0].findViewById(AppResources.id.firstlayer).setVisibility(View.VISIBLE);
                promptsView[0].findViewById(AppResources.id.secondfeedbackLayer).setVisibility(View.GONE);
                txtHeading.setText(activity1.getString(AppResources.string.we_love_you_too));
                txtHeading.setVisibility(View.VISIBLE);
                ratingPositiveButton.setText(activity1.getResources().getString(AppResources.string.rate_us));
                // A non-empty remote-config message replaces the rate-us label; an empty or null
                // message leaves the string resource in place.
                String muchLoveMessage =  RemoteConfigUtils.INSTANCE.getRateUsPositiveButtonMessage(activity1);
                if(!TextUtils.isEmpty(muchLoveMessage)){
                    ratingPositiveButton.setText(muchLoveMessage);
                }
                ratingPositiveButton.setBackgroundResource(AppResources.drawable.rateus_button);
                ratingPositiveButton.setTextColor(Color.WHITE);

                txtHeading2.setText(activity1.getString((AppResources.string.thank_you_show_some_love_on_google_play)));

            }
        });

        // Looked up once here and captured by the feedback button listener; if it is absent, that
        // button does nothing.
        AppCompatEditText feedbackEditText = (AppCompatEditText) promptsView[0].findViewById(AppResources.id.feedbackEditText);

        // when user clicks the feedback button the typed feedback is sent
        promptsView[0].findViewById(AppResources.id.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                if (feedbackEditText != null) {
                    String feedback = feedbackEditText.getText().toString();
                    // Empty input shows a toast and keeps the dialog open; any other text, even
                    // only spaces, counts as feedback.
                    if (!TextUtils.isEmpty(feedback)) {
                        // Future prompts are stopped first, then the feedback goes out twice:
                        // through AppUtils.sendFeedback and as an email whose body is the text
                        // followed by the app version and the device info.
                        setToBeShown(false);
                        AppUtils.INSTANCE.sendFeedback(activity1, "", "", feedback, "RATE_US");
                        String EMAIL_PREFIX_DONATE = "\n" + feedback + "\n\n App version " + AppUtils.INSTANCE.getVersionName(activity1.getApplicationContext()) + "\n" + AppUtils.INSTANCE.getDeviceInfo();
                        AppUtils.INSTANCE.sendEmail(activity1, "Video Player - Feedback", "feedback@support.example", EMAIL_PREFIX_DONATE);
                        if ((rateUsDialogue != null) && rateUsDialogue.isShowing()) {
                            rateUsDialogue.dismiss();
                        }

                    } else {
                        if (activity1 != null && AppUtils.INSTANCE.isActivityAlive(activity1)) {
                            Toast.makeText(activity1, activity1.getString(AppResources.string.please_enter_feedback), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
        ratingPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.INSTANCE.isActivityAlive(activity1)) {
                    return;
                }
                // The dialog is dismissed before the branch, so even a tap with no star chosen
                // closes it. Because dismiss() does not run the cancel listener, isLater is not
                // set on this path.
                rateUsDialogue.dismiss();
                if (ratingStar == 0) {
                    return;
                } else if (ratingStar < 5) {

                    // Ratings 1 to 4 open the feedback screen and leave toBeShownupdated
                    // unchanged, so later showRateUsLayer runs can prompt again.
                    try {
                        Intent intent = new Intent(activity1, NewFeedbackActivity.class);
                        activity1.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity1, activity1.getString(AppResources.string.unable_to_open_feedback_screen), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {

                        // The store URL is this details link followed by this app's package name.
                        String link = "https://play.google.com/store/apps/details?id=";
                        activity1.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link + activity1.getPackageName())));
                        // Runs only after startActivity returns. If startActivity throws, for
                        // example when no app can handle the link, the catch shows a toast and
                        // both the flag and the event are skipped.
                        setToBeShown(false);
                        RatingAnalyticsUtils.sendEvent(activity1, "POSITIVE", "RATEUS_POSITIVE");
                    } catch (Exception e) {
                        Toast.makeText(activity1, activity1.getString(AppResources.string.something_went_wrong_msg), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });


        // The dialog is shown and SHOW is logged only when the activity is alive.
        // increaseLayerCount and the cancel listener run whenever the activity is not finishing,
        // even if show() was skipped.
        if (activity1 != null && !activity1.isFinishing()) {
            if (AppUtils.INSTANCE.isActivityAlive(activity1)) {
                rateUsDialogue.show();
                RatingAnalyticsUtils.sendEvent(activity1, "SHOW", "RATEUS_SHOW");
            }

            increaseLayerCount();
            // Attached after show(); a cancel needs user input on the UI thread, so it cannot
            // arrive before this listener is set.
            setDailogueOnCancelListener(rateUsDialogue);
        }
    }

}
