/*
 * Shows server-driven dialogs over a bound Activity and acts on the user's choices: a card-key
 * verification prompt, a remote notice and an update prompt, each in one of several visual styles.
 * processStatusFlags is the entry point. It reads the SoftInfo held in softInfo, walks the status
 * flags derived from its handle value, and then calls showVerifyDialog or showNotice, or builds
 * the update dialog inline. Button listeners call back into the small public methods near the end,
 * which run handleAction, handleUpdateAction or handleVerifyAction, or send card requests whose
 * successful results store the token, set verified, remove the touch-blocking overlay and schedule
 * a recheck. Shared state lives in the atomic fields and locale, so bindActivity has to run before
 * any other instance method, and softInfo has to hold a value before processStatusFlags.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import arm.misc.Config;
import arm.model.single.CardInfo;
import arm.model.single.SingleCardInfo;
import arm.model.soft.RemoteNotice;
import arm.model.soft.SingleVerify;
import arm.model.soft.SoftInfo;
import arm.model.soft.SoftUpdate;
import arm.ui.CardView.CardView;
import arm.ui.RoundImageView;
import arm.ui.TextureVideoView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static app.ui.Utils.*;

/**
 * Keeps an Activity reachable through a static singleton, which is why the static-field lint
 * warning is suppressed; each call to bindActivity replaces the Activity that is held.
 */
@SuppressLint("StaticFieldLeak")
public class SoftUpdateController {
    /**
     * Singleton slot filled lazily by getInstance; every caller that goes through getInstance
     * shares the same activity, flags and token.
     */
    public static final AtomicReference<SoftUpdateController> instance = new AtomicReference<>();
    public final String tag = SoftUpdateController.class.getSimpleName();
    /**
     * Activity that every UI method draws on; it stays null until bindActivity, so a method that
     * shows a dialog or toast throws NullPointerException if called before binding.
     */
    public final AtomicReference<Activity> activity = new AtomicReference<>();
    /**
     * Server response read by processStatusFlags; this class only reads it, so it has to be set
     * from outside before that method runs.
     */
    public final AtomicReference<SoftInfo> softInfo = new AtomicReference<>();
    /**
     * Becomes true after a successful card result, or when verification is skipped because no
     * verification data or an unknown dialog style was received; processStatusFlags then passes
     * over the verification flag.
     */
    public final AtomicBoolean verified = new AtomicBoolean(false);
    /**
     * Becomes true once a notice has been acted on, dismissed, shown as a toast or suppressed by
     * the smart-pop check, so processStatusFlags does not show it again while this instance lives.
     */
    public final AtomicBoolean noticeShown = new AtomicBoolean(false);
    /**
     * Token from the last successful card result, set just before scheduleRecheck is called.
     */
    public final AtomicReference<String> token = new AtomicReference<>();
    /**
     * Drives the two-way text choices: each call compares locale.getLanguage() with one language
     * code and takes the first string on a match, the second otherwise.
     */
    public Locale locale;

    /**
     * Prepared callback for a background video: playback starts and then repeats from the
     * beginning when it completes; the two methods below behave identically.
     */
    public static void onVideoPrepared(MediaPlayer player) {
        player.start();
        player.setLooping(true);
    }

    public static void onVideoPrepared2(MediaPlayer player) {
        player.start();
        player.setLooping(true);
    }

    public static void onVideoPrepared3(MediaPlayer player) {
        player.start();
        player.setLooping(true);
    }

    /**
     * Returns the shared controller, creating it on first use; the creating path stores a new
     * instance under the class lock and returns it, and any later call returns the stored one.
     */
    public static SoftUpdateController getInstance() {
        if (instance.get() == null) {
            synchronized (SoftUpdateController.class) {
                instance.set(new SoftUpdateController());
                return instance.get();
            }
        }
        return instance.get();
    }

    /**
     * Records the activity and captures its configured locale; it returns this so a call such as
     * getInstance().bindActivity(activity).processStatusFlags() can be chained.
     */
    public SoftUpdateController bindActivity(Activity activity) {
        this.activity.set(activity);
        this.locale = this.activity.get().getResources().getConfiguration().locale;
        // Fallback for a configuration without a locale, so the later getLanguage() comparisons do
        // not hit null.
        if (this.locale == null) locale = new Locale(decodeString("").intern());
        return this;
    }

    /**
     * Removes the full-screen overlay that showVerifyDialog adds, found by its tag on the window's
     * decor view; when no overlay is present nothing happens, so repeated calls are harmless.
     */
    public final void removeOverlay() {
        String s = decodeString("").intern();
        ViewGroup viewGroup = ((ViewGroup) activity.get().getWindow().getDecorView());
        if (viewGroup.findViewWithTag(s) != null)
            viewGroup.removeView(viewGroup.findViewWithTag(s));
    }

    /**
     * Posts a TokenCheckTask to run once after 60000 ms, one minute, passing the application, the
     * card type from the card result and the handler itself. The Handler comes from the
     * no-argument constructor, so it binds to the calling thread's Looper and this method has to
     * be called on a thread that has one, such as the main thread.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public final void scheduleRecheck(int i) {
        String t = this.token.get();
        Application application = activity.get().getApplication();
        Handler l = new Handler();
        l.postDelayed(new TokenCheckTask(this, application, i, l), 60000L);
    }

    /**
     * Runs a server-chosen action code with its body text. Codes 1 to 3 open a view intent whose
     * URI is the body wrapped in a prefix and a suffix (1), given a prefix only (2) or used as is
     * (3); 4 ends the process; 5 sends the body as an extra to one fixed component. For example,
     * code 3 with an https address opens it in whichever app handles it. Codes 1, 2, 3 and 5 reach
     * the toast at the end when no activity can handle the intent; any other code does nothing.
     */
    public final void handleAction(int action, String body) {
        String action_view = decodeString("").intern();
        switch (action) {
            case 1: {
                Intent web = new Intent(action_view, Uri.parse(decodeString("").intern() + body + decodeString("").intern()));
                // resolveActivity is checked first because startActivity throws
                // ActivityNotFoundException when no app matches the intent.
                if (web.resolveActivity(activity.get().getPackageManager()) != null) {
                    activity.get().startActivity(web);
                    return;
                }

                break;
            }
            case 2: {
                Intent web = new Intent(action_view, Uri.parse(decodeString("").intern() + body));
                if (web.resolveActivity(activity.get().getPackageManager()) != null) {
                    activity.get().startActivity(web);
                    return;
                }

                break;
            }
            case 3: {
                Intent web = new Intent(action_view, Uri.parse(body));
                if (web.resolveActivity(activity.get().getPackageManager()) != null) {
                    activity.get().startActivity(web);
                    return;
                }

                break;
            }
            case 4: {
                // System.exit normally does not return; killProcess follows as a second way to end
                // the process.
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            case 5: {
                Intent intent = new Intent(decodeString("").intern());
                intent.setType(decodeString("").intern());
                intent.putExtra(decodeString("").intern(), decodeString("").intern());
                intent.putExtra(decodeString("").intern(), body);
                // NEW_TASK lets the target component start in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An explicit component makes that single activity the only candidate;
                // resolveActivity below returns null when it is not installed, which leads to the
                // toast.
                intent.setComponent(new ComponentName(decodeString("").intern(), decodeString("").intern()));
                if (intent.resolveActivity(activity.get().getPackageManager()) != null) {
                    activity.get().startActivity(intent);
                    return;
                }

                break;
            }
            default:
                return;
        }

        // Reached only through a break, meaning the intent built for code 1, 2, 3 or 5 found no
        // handler.
        Toast.makeText(activity.get(), getLocaleVariant(this.locale), Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the view tree depth-first and colors each TextView whose text equals orig exactly,
     * skipping the dialog message view and any view whose id equals one of the dialog button
     * constants. Because View.NO_ID is -1, the same value as BUTTON_POSITIVE, a TextView without
     * an id is also left unchanged. A root that is not a ViewGroup returns at once. It is used to
     * find a dialog title by its text on newer platforms.
     */
    public final void recolorText(View view, String orig, int color) {
        if (!(view instanceof ViewGroup))
            return;

        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof TextView) {
                TextView t = (TextView) child;
                if (orig.equals(t.getText().toString()) && t.getId() != android.R.id.message &&
                        t.getId() != DialogInterface.BUTTON_POSITIVE && t.getId() != DialogInterface.BUTTON_NEGATIVE &&
                        t.getId() != DialogInterface.BUTTON_NEUTRAL) {
                    t.setTextColor(color);
                }
            } else if (child instanceof ViewGroup)
                recolorText(child, orig, color);
        }
    }

    /**
     * Shows a remote notice in the style chosen by getDialogStyle and records the message, so a
     * smart-pop notice appears only once. The record is the Base64 of the message bytes without
     * line wraps; for a message "Hi" that is "SGk=". When smart pop is on and the stored value
     * equals the current encoding, the notice is marked shown and the method returns without UI; a
     * changed message gives a different encoding and is shown again.
     */
    @SuppressLint({"CommitPrefEdits", ""})
    public final void showNotice(RemoteNotice remoteNotice) {
        SharedPreferences sharedPreferences = activity.get().getSharedPreferences(decodeString("").intern(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String tag = decodeString("").intern();
        if (remoteNotice.getSmartPop() && Objects.equals(sharedPreferences.getString(tag, ""), Base64.encodeToString(remoteNotice.getMsg().getBytes(), Base64.NO_WRAP))) {
            this.noticeShown.set(true);
            return;
        }
        // Tags of the views inside the inflated layouts; findViewWithTag matches them with equals,
        // so they have to agree with the tags written in the asset layouts.
        String TAG_CONFIRM = decodeString("").intern();
        String TAG_EXTRA = decodeString("").intern();
        String TAG_CANCEL = decodeString("").intern();
        String TAG_MAIN_BODY = decodeString("").intern();
        String TAG_TITLE = decodeString("").intern();
        String TAG_CONTENT_FRAME = decodeString("").intern();
        String TAG_BG_CARD = decodeString("").intern();
        // Style 0 is a toast, 1 and 2 a light or dark system dialog, 3 a rounded card layout, 4
        // and 5 a card with the app's icon, name and version (5 adds a looping video), 6 an
        // image-backed card and 7 a nine-patch panel; any other value falls to a toast naming the
        // style.
        switch (remoteNotice.getDialogStyle()) {
            case 0: {
                Toast.makeText(activity.get(), remoteNotice.getMsg(), Toast.LENGTH_LONG).show();
                // A toast has no buttons, so the notice counts as shown at once; the dialog styles
                // leave this to their button callbacks.
                noticeShown.set(true);
                break;
            }
            case 1:
            case 2: {
                // Style 1 picks the light device theme and style 2 the dark one.
                AlertDialog dialog = new AlertDialog.Builder(activity.get(), remoteNotice.getDialogStyle() == 1 ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        .setTitle(remoteNotice.getTitle())
                        .setMessage(remoteNotice.getMsg()).setCancelable(!remoteNotice.getCancelable()).create();
                // Each button is added only when its text is non-empty; a button that was never
                // added is null from getButton, which is why the coloring further down repeats the
                // same checks.
                if (!isNullOrEmpty(remoteNotice.getConfirmText()))
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, remoteNotice.getConfirmText(), new NoticeConfirmClickListener(this, remoteNotice));
                if (!isNullOrEmpty(remoteNotice.getCancelText()))
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, remoteNotice.getCancelText(), new NoticeDismissClickListener(this));
                if (!isNullOrEmpty(remoteNotice.getExtraText()))
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, remoteNotice.getExtraText(), new NoticeExtraClickListener(this, remoteNotice));
                // show() comes before getButton and the decor-view lookups because AlertDialog
                // builds its content views on show; before that those lookups return null.
                dialog.show();
                // From API 28 the message view is found by the platform id and the title by its
                // text; older releases read the dialog's private fields by reflection instead, and
                // any failure there is swallowed, leaving the theme's default colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView();
                    ((TextView) viewGroup.findViewById(android.R.id.message)).setTextColor(remoteNotice.getMsgColor());
                    recolorText(viewGroup, remoteNotice.getTitle(), remoteNotice.getTitleColor());
                } else {
                    Field field;
                    try {
                        field = AlertDialog.class.getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        // The first field holds the dialog's internal controller object; the next
                        // two reads take TextViews from that object's class, and a null view is
                        // simply not recolored.
                        Object obj = field.get(dialog);
                        field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        TextView message = (TextView) field.get(obj);
                        if (message != null)
                            message.setTextColor(remoteNotice.getMsgColor());
                        field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        TextView title = (TextView) field.get(obj);
                        if (title != null)
                            title.setTextColor(remoteNotice.getTitleColor());
                    } catch (Exception e) {
                    }
                }
                if (!isNullOrEmpty(remoteNotice.getConfirmText())) {
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(remoteNotice.getConfirmTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getExtraText())) {
                    Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    button.setTextColor(remoteNotice.getExtraTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getCancelText())) {
                    Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    button.setTextColor(remoteNotice.getCancelTextColor());
                }
                break;
            }
            case 3: {
                View view;
                try {
                    // The layout is compiled XML read from the package assets; an IOException is
                    // rethrown unchecked, so a missing layout ends in a crash rather than a
                    // silently skipped notice.
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(decodeString("").intern()), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }

                {
                    // 45 px corner radius and 1 px elevation; with corner-overlap prevention off,
                    // the content is not padded inward to clear the rounded corners.
                    CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                    cardView.setRadius(45);
                    cardView.setCardElevation(1);
                    cardView.setPreventCornerOverlap(false);
                }
                AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!remoteNotice.getCancelable()).show();
                // A transparent window background lets the card's rounded corners show instead of
                // the dialog's default frame.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                // The notice layouts hide the content frame; the verification layouts leave it
                // alone and read their input field from the layout instead.
                view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);

                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(remoteNotice.getTitle());
                textTitle.setTextColor(remoteNotice.getTitleColor());
                textMsg.setText(remoteNotice.getMsg());
                textMsg.setTextColor(remoteNotice.getMsgColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                // All three buttons are hidden first and shown only when their text is non-empty,
                // so an empty label never leaves a blank button in the layout.
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);

                if (!isNullOrEmpty(remoteNotice.getConfirmText())) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText(remoteNotice.getConfirmText());
                    // The listener gets the dialog as well as the notice so the confirm path can
                    // run the action and then dismiss.
                    btnConfirm.setOnClickListener(new NoticeConfirmListener(this, remoteNotice, alertDialog));
                    btnConfirm.setTextColor(remoteNotice.getConfirmTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(remoteNotice.getCancelText());
                    btnCancel.setOnClickListener(new NoticeDismissListener(this, alertDialog));
                    btnCancel.setTextColor(remoteNotice.getCancelTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(remoteNotice.getExtraText());
                    btnNeutral.setOnClickListener(new NoticeExtraListener(this, remoteNotice, alertDialog));
                    btnNeutral.setTextColor(remoteNotice.getExtraTextColor());
                }
                break;
            }
            case 4:
            case 5: {
                String layout;
                // Styles 4 and 5 use different layouts; only the style 5 layout is looked up for
                // the video view below.
                if (remoteNotice.getDialogStyle() == 4) layout = decodeString("").intern();
                else layout = decodeString("").intern();
                View view;

                try {
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(layout), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }
                CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                cardView.setRadius(45);
                cardView.setCardElevation(1);
                cardView.setPreventCornerOverlap(false);
                AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!remoteNotice.getCancelable()).show();
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                if (remoteNotice.getDialogStyle() == 5) {
                    // Playback is requested at once, and the prepared listener receives the player
                    // once the stream is ready; a null background URL would make Uri.parse throw.
                    TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
                    videoView.setVideoURI(Uri.parse(remoteNotice.getBackgroundUrl()));
                    videoView.requestFocus();
                    videoView.setOnPreparedListener(PlaybackReadyListener.INSTANCE);
                    videoView.start();
                }
                // The tagged view is cast to RoundImageView, so a layout that tags a different
                // view type fails here with ClassCastException.
                ImageView imageLogo = (RoundImageView) view.findViewWithTag(decodeString("").intern());
                TextView textAppName = view.findViewWithTag(decodeString("").intern());
                TextView textAppVer = view.findViewWithTag(decodeString("").intern());
                // The header shows the app's own icon, name and version; the version line is the
                // version name, a separator, the version code and a closing string.
                imageLogo.setBackground(getAppIcon(activity.get()));
                textAppVer.setText(getVersionName(activity.get()) + decodeString("").intern() + getVersionCode(activity.get()) + decodeString("").intern());
                textAppName.setText(getAppName(activity.get()));
                view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);

                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(remoteNotice.getTitle());
                textTitle.setTextColor(remoteNotice.getTitleColor());
                textMsg.setText(remoteNotice.getMsg());
                textMsg.setTextColor(remoteNotice.getMsgColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);

                if (!isNullOrEmpty(remoteNotice.getConfirmText())) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText(remoteNotice.getConfirmText());
                    // The video-aware listeners also get the inflated view so they can find the
                    // video by tag and stop and hide it before dismissing, as dismissVideoNotice
                    // and noticeConfirm2 do for style 5.
                    btnConfirm.setOnClickListener(new VideoNoticeConfirmListener(this, remoteNotice, view, alertDialog));
                    btnConfirm.setTextColor(remoteNotice.getConfirmTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(remoteNotice.getCancelText());
                    btnCancel.setOnClickListener(new VideoNoticeDismissListener(this, remoteNotice, view, alertDialog));
                    btnCancel.setTextColor(remoteNotice.getCancelTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(remoteNotice.getExtraText());
                    btnNeutral.setOnClickListener(new VideoNoticeExtraListener(this, remoteNotice, view, alertDialog));
                    btnNeutral.setTextColor(remoteNotice.getExtraTextColor());
                }
                break;
            }

            case 6:
            case 7: {
                String layout;
                if (remoteNotice.getDialogStyle() == 6) layout = decodeString("").intern();
                else layout = decodeString("").intern();
                View view;
                try {
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(layout), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }
                // For styles 6 and 7 the dialog is shown before the background is set up, so
                // getWindow() below already returns the live window.
                AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!remoteNotice.getCancelable()).show();
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                if (remoteNotice.getDialogStyle() == 6) {
                    CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                    cardView.setRadius(45);
                    cardView.setCardElevation(1);
                    cardView.setPreventCornerOverlap(false);
                    ImageView backgroundView = view.findViewWithTag(decodeString("").intern());
                    // The loader request is built for a bitmap and pointed either at the
                    // background URL or, when that is null or empty, at the bytes of a resource
                    // read through the class loader; into() then places the result in the tagged
                    // ImageView.
                    ImageRequest builder = (ImageRequest) ImageLoader.with(activity.get()).asBitmap().build();
                    builder.load(isNullOrEmpty(remoteNotice.getBackgroundUrl()) ? readAllBytes(activity.get().getClassLoader().getResourceAsStream(decodeString("").intern())) : remoteNotice.getBackgroundUrl());
                    builder.into(backgroundView);
                    view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);
                } else {
                    byte[] bytes = readAllBytes(activity.get().getClassLoader().getResourceAsStream(decodeString("").intern()));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // getNinePatchChunk returns null when the bitmap carries no compiled
                    // nine-patch data, and the panel background is then left as the layout defines
                    // it.
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (chunk != null) {
                        view.findViewWithTag(decodeString("").intern()).setBackground(new NinePatchDrawable(activity.get().getResources(), new NinePatch(bitmap, chunk, null)));
                    }
                    // The nine-patch panel stretches to the full window width and takes its height
                    // from its content.
                    alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }

                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(remoteNotice.getTitle());
                textTitle.setTextColor(remoteNotice.getTitleColor());
                textMsg.setText(remoteNotice.getMsg());
                textMsg.setTextColor(remoteNotice.getMsgColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);

                if (!isNullOrEmpty(remoteNotice.getConfirmText())) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText(remoteNotice.getConfirmText());
                    btnConfirm.setOnClickListener(new NoticeConfirmListener(this, remoteNotice, alertDialog));
                    btnConfirm.setTextColor(remoteNotice.getConfirmTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(remoteNotice.getCancelText());
                    // This cancel listener only receives the dialog, unlike the confirm and extra
                    // listeners, which also receive the notice so they can run its action.
                    btnCancel.setOnClickListener(new ImageNoticeDismissListener(this, alertDialog));
                    btnCancel.setTextColor(remoteNotice.getCancelTextColor());
                }
                if (!isNullOrEmpty(remoteNotice.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(remoteNotice.getExtraText());
                    btnNeutral.setOnClickListener(new NoticeExtraListener(this, remoteNotice, alertDialog));
                    btnNeutral.setTextColor(remoteNotice.getExtraTextColor());
                }
                break;
            }

            default: {
                // For example, style 9 shows the prefix text followed by 9; the notice is then
                // marked shown so it is not retried.
                Toast.makeText(activity.get(), getLocaleTag(this.locale) + remoteNotice.getDialogStyle(), Toast.LENGTH_LONG).show();
                noticeShown.set(true);
                break;
            }
        }
        // Runs after every style, including a toast or an unknown style, but not after the
        // smart-pop early return; apply() writes to disk asynchronously.
        editor.putString(tag, Base64.encodeToString(remoteNotice.getMsg().getBytes(), Base64.NO_WRAP)).apply();
    }

    /**
     * Acts on the server response. Code 404 exits the process with status 1; otherwise each flag
     * is handled by its ordinal: 0 verification, 3 remote notice, 4 update prompt, and other
     * ordinals are ignored. Inside the loop a continue and a break both move on to the next flag,
     * because nothing follows the switch. A destroyed activity stops everything up front, since a
     * dialog cannot be shown on it.
     */
    public void processStatusFlags() {
        if (activity.get().isDestroyed())
            return;

        if (this.softInfo.get().getCode() == 404) System.exit(1);
        // getFlags turns the handle value into the flags to process; their order decides which
        // dialog opens first, and a verification prompt, a notice and an update prompt can end up
        // stacked on screen together.
        for (StatusFlag statusFlag : StatusFlag.getFlags(this.softInfo.get().getData().getHandle())) {
            // Branches key on the ordinal, so reordering the StatusFlag constants changes which
            // branch each flag takes.
            switch (statusFlag.ordinal()) {
                case 0: {
                    if (verified.get())
                        continue;

                    // With verification data, a blocking dialog is shown; without it, a localized
                    // toast is shown and verification is considered done, so no overlay is added.
                    if (this.softInfo.get().getData().getSingleVerify() != null) {
                        showVerifyDialog(this.softInfo.get().getData().getSingleVerify());
                        continue;
                    }

                    Toast.makeText(activity.get(), this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern(), Toast.LENGTH_LONG).show();
                    verified.set(true);
                    break;
                }
                case 3: {
                    if (this.noticeShown.get())
                        continue;

                    // Without notice data, a localized toast is shown instead and the notice is
                    // marked shown.
                    if (this.softInfo.get().getData().getRemoteNotice() != null) {
                        showNotice(this.softInfo.get().getData().getRemoteNotice());
                        continue;
                    }

                    Toast.makeText(activity.get(), this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern(), Toast.LENGTH_LONG).show();
                    this.noticeShown.set(true);
                    break;
                }
                case 4: {
                    SoftUpdate softUpdate = this.softInfo.get().getData().getSoftUpdate();
                    // Config.ver is parsed as an integer and compared for equality only: with ver
                    // "12", an update version of 12 skips the prompt while 11 or 13 both show it.
                    // A non-numeric ver throws NumberFormatException.
                    if (Integer.parseInt(Config.ver.get()) == softUpdate.getUpdateVer())
                        continue;

                    String TAG_CONFIRM = decodeString("").intern(),
                            TAG_EXTRA = decodeString("").intern(),
                            TAG_CANCEL = decodeString("").intern(),
                            TAG_MAIN_BODY = decodeString("").intern(),
                            TAG_TITLE = decodeString("").intern(),
                            TAG_CONTENT_FRAME = decodeString("").intern(),
                            TAG_BG_CARD = decodeString("").intern();
                    // Update styles are numbered one lower than notice styles: 0 and 1 are a light
                    // or dark system dialog, 2 a rounded card, 3 and 4 a card with the app header
                    // (4 with video), 5 an image-backed card and 6 a nine-patch panel; there is no
                    // toast style.
                    switch (softUpdate.getDialogStyle()) {
                        case 0:
                        case 1: {
                            AlertDialog dialog = new AlertDialog.Builder(activity.get(), softUpdate.getDialogStyle() == 0 ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                                    .setTitle(softUpdate.getTitle())
                                    .setMessage(softUpdate.getMsg()).setCancelable(!softUpdate.getCancelable()).create();
                            // Buttons are registered with a null listener and get their real click
                            // listeners after show(). An AlertDialog button's default handler
                            // dismisses the dialog, so replacing the view's listener keeps the
                            // dialog open after confirm or extra, while cancel keeps the default
                            // and dismisses.
                            if (!isNullOrEmpty(softUpdate.getConfirmText()))
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, softUpdate.getConfirmText(), (DialogInterface.OnClickListener) null);
                            if (!isNullOrEmpty(softUpdate.getCancelText()))
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, softUpdate.getCancelText(), (DialogInterface.OnClickListener) null);
                            if (!isNullOrEmpty(softUpdate.getExtraText()))
                                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, softUpdate.getExtraText(), (DialogInterface.OnClickListener) null);
                            dialog.show();
                            if (!isNullOrEmpty(softUpdate.getConfirmText())) {
                                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setOnClickListener(new UpdateClickListener(this, softUpdate));
                            }
                            if (!isNullOrEmpty(softUpdate.getExtraText())) {
                                Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                button.setOnClickListener(new UpdateExtraClickListener(this, softUpdate));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView();
                                ((TextView) viewGroup.findViewById(android.R.id.message)).setTextColor(softUpdate.getMsgColor());
                                recolorText(viewGroup, softUpdate.getTitle(), softUpdate.getTitleColor());
                            } else {
                                Field field;
                                try {
                                    field = AlertDialog.class.getDeclaredField(decodeString("").intern());
                                    field.setAccessible(true);
                                    Object obj = field.get(dialog);
                                    field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                                    field.setAccessible(true);
                                    TextView message = (TextView) field.get(obj);
                                    if (message != null)
                                        message.setTextColor(softUpdate.getMsgColor());
                                    field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                                    field.setAccessible(true);
                                    TextView title = (TextView) field.get(obj);
                                    if (title != null)
                                        title.setTextColor(softUpdate.getTitleColor());
                                } catch (Exception e) {
                                }
                            }
                            if (!isNullOrEmpty(softUpdate.getConfirmText())) {
                                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setTextColor(softUpdate.getConfirmTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getExtraText())) {
                                Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                button.setTextColor(softUpdate.getExtraTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getCancelText())) {
                                Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                button.setTextColor(softUpdate.getCancelTextColor());
                            }
                            break;
                        }
                        case 2: {
                            View view;
                            try {
                                view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(decodeString("").intern()), null);
                            } catch (IOException e) {
                                throw new AndroidRuntimeException();
                            }
                            {
                                CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                                cardView.setRadius(45);
                                cardView.setCardElevation(1);
                                cardView.setPreventCornerOverlap(false);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!softUpdate.getCancelable()).show();
                            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                            view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);

                            TextView textTitle = view.findViewWithTag(TAG_TITLE);
                            TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                            textTitle.setText(softUpdate.getTitle());
                            textTitle.setTextColor(softUpdate.getTitleColor());
                            textMsg.setText(softUpdate.getMsg());
                            textMsg.setTextColor(softUpdate.getMsgColor());

                            Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                            Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                            Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                            btnNeutral.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);

                            if (!isNullOrEmpty(softUpdate.getConfirmText())) {
                                btnConfirm.setVisibility(View.VISIBLE);
                                btnConfirm.setText(softUpdate.getConfirmText());
                                btnConfirm.setOnClickListener(new UpdateConfirmListener(this, softUpdate));
                                btnConfirm.setTextColor(softUpdate.getConfirmTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getCancelText())) {
                                btnCancel.setVisibility(View.VISIBLE);
                                btnCancel.setText(softUpdate.getCancelText());
                                // Cancel only dismisses; the prompt is offered again the next time
                                // processStatusFlags sees this flag with a differing version.
                                btnCancel.setOnClickListener(new DismissDialogListener(alertDialog));
                                btnCancel.setTextColor(softUpdate.getCancelTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getExtraText())) {
                                btnNeutral.setVisibility(View.VISIBLE);
                                btnNeutral.setText(softUpdate.getExtraText());
                                btnNeutral.setOnClickListener(new UpdateExtraListener(this, softUpdate));
                                btnNeutral.setTextColor(softUpdate.getExtraTextColor());
                            }
                            break;
                        }
                        case 3:
                        case 4: {
                            String layout;
                            if (softUpdate.getDialogStyle() == 3) layout = decodeString("").intern();
                            else layout = decodeString("").intern();
                            View view;

                            try {
                                view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(layout), null);
                            } catch (IOException e) {
                                throw new AndroidRuntimeException();
                            }
                            {
                                CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                                cardView.setRadius(45);
                                cardView.setCardElevation(1);
                                cardView.setPreventCornerOverlap(false);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!softUpdate.getCancelable()).show();
                            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                            if (softUpdate.getDialogStyle() == 4) {
                                TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
                                videoView.setVideoURI(Uri.parse(softUpdate.getBackgroundUrl()));
                                videoView.requestFocus();
                                videoView.setOnPreparedListener(PlaybackReadyListener.INSTANCE);
                                videoView.start();
                            }
                            ImageView imageLogo = (RoundImageView) view.findViewWithTag(decodeString("").intern());
                            TextView textAppName = view.findViewWithTag(decodeString("").intern());
                            TextView textAppVer = view.findViewWithTag(decodeString("").intern());
                            imageLogo.setBackground(getAppIcon(activity.get()));
                            textAppVer.setText(getVersionName(activity.get()) + decodeString("").intern() + getVersionCode(activity.get()) + decodeString("").intern());
                            textAppName.setText(getAppName(activity.get()));
                            view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);

                            TextView textTitle = view.findViewWithTag(TAG_TITLE);
                            TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                            textTitle.setText(softUpdate.getTitle());
                            textTitle.setTextColor(softUpdate.getTitleColor());
                            textMsg.setText(softUpdate.getMsg());
                            textMsg.setTextColor(softUpdate.getMsgColor());

                            Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                            Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                            Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                            btnNeutral.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);

                            if (!isNullOrEmpty(softUpdate.getConfirmText())) {
                                btnConfirm.setVisibility(View.VISIBLE);
                                btnConfirm.setText(softUpdate.getConfirmText());
                                btnConfirm.setOnClickListener(new VideoUpdateConfirmListener(this, softUpdate));
                                btnConfirm.setTextColor(softUpdate.getConfirmTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getCancelText())) {
                                btnCancel.setVisibility(View.VISIBLE);
                                btnCancel.setText(softUpdate.getCancelText());
                                // The static dismissVideoUpdate handles this click: it stops and
                                // hides the video only for style 4, then dismisses.
                                btnCancel.setOnClickListener(new VideoUpdateDismissListener(softUpdate, view, alertDialog));
                                btnCancel.setTextColor(softUpdate.getCancelTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getExtraText())) {
                                btnNeutral.setVisibility(View.VISIBLE);
                                btnNeutral.setText(softUpdate.getExtraText());
                                btnNeutral.setOnClickListener(new VideoUpdateExtraListener(this, softUpdate));
                                btnNeutral.setTextColor(softUpdate.getExtraTextColor());
                            }
                            break;
                        }

                        case 5:
                        case 6: {
                            String layout;
                            if (softUpdate.getDialogStyle() == 5) layout = decodeString("").intern();
                            else layout = decodeString("").intern();
                            View view;
                            try {
                                view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(layout), null);
                            } catch (IOException e) {
                                throw new AndroidRuntimeException();
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(!softUpdate.getCancelable()).show();
                            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                            // Style 5 repeats the card and image-loading setup of notice style 6,
                            // and style 6 the nine-patch panel of notice style 7.
                            if (softUpdate.getDialogStyle() == 5) {
                                CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                                cardView.setRadius(45);
                                cardView.setCardElevation(1);
                                cardView.setPreventCornerOverlap(false);
                                ImageView backgroundView = view.findViewWithTag(decodeString("").intern());
                                ImageRequest builder = (ImageRequest) ImageLoader.with(activity.get()).asBitmap().build();
                                builder.load(isNullOrEmpty(softUpdate.getBackgroundUrl()) ? readAllBytes(activity.get().getClassLoader().getResourceAsStream(decodeString("").intern())) : softUpdate.getBackgroundUrl());
                                builder.into(backgroundView);
                                view.findViewWithTag(TAG_CONTENT_FRAME).setVisibility(View.GONE);
                            } else {
                                byte[] bytes = readAllBytes(activity.get().getClassLoader().getResourceAsStream(decodeString("").intern()));
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                byte[] chunk = bitmap.getNinePatchChunk();
                                if (chunk != null) {
                                    view.findViewWithTag(decodeString("").intern()).setBackground(new NinePatchDrawable(activity.get().getResources(), new NinePatch(bitmap, chunk, null)));
                                }
                                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }

                            TextView textTitle = view.findViewWithTag(TAG_TITLE);
                            TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                            textTitle.setText(softUpdate.getTitle());
                            textTitle.setTextColor(softUpdate.getTitleColor());
                            textMsg.setText(softUpdate.getMsg());
                            textMsg.setTextColor(softUpdate.getMsgColor());

                            Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                            Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                            Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                            btnNeutral.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);

                            if (!isNullOrEmpty(softUpdate.getConfirmText())) {
                                btnConfirm.setVisibility(View.VISIBLE);
                                btnConfirm.setText(softUpdate.getConfirmText());
                                btnConfirm.setOnClickListener(new UpdateClickListener(this, softUpdate));
                                btnConfirm.setTextColor(softUpdate.getConfirmTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getCancelText())) {
                                btnCancel.setVisibility(View.VISIBLE);
                                btnCancel.setText(softUpdate.getCancelText());
                                btnCancel.setOnClickListener(new DismissDialogListener(alertDialog));
                                btnCancel.setTextColor(softUpdate.getCancelTextColor());
                            }
                            if (!isNullOrEmpty(softUpdate.getExtraText())) {
                                btnNeutral.setVisibility(View.VISIBLE);
                                btnNeutral.setText(softUpdate.getExtraText());
                                btnNeutral.setOnClickListener(new ImageUpdateExtraListener(this, softUpdate));
                                btnNeutral.setTextColor(softUpdate.getExtraTextColor());
                            }
                            break;
                        }
                        default: {
                            // Unlike the notice path, no flag is set here, so an unknown update
                            // style shows this toast each time the flag is processed.
                            Toast.makeText(activity.get(), getLocaleTag(this.locale) + softUpdate.getDialogStyle(), Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                    // Leaves the flag switch; the loop then continues with the next flag.
                    break;
                }
            }
        }
    }

    /**
     * Shows the result of a card query. It hides the loading indicator and shows the server
     * message on any code other than 200; otherwise it lists card, type, value, mac, usage time
     * and usable state in a one-button dialog. Type values 1 to 6 map to localized labels; any
     * other value leaves s null, which string concatenation renders as the text null.
     */
    public void showCardInfo(SingleCardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            String s = null;
            switch (cardInfo.getData().getType()) {
                case 1:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
                case 2:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
                case 3:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
                case 4:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
                case 5:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
                case 6:
                    s = this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern();
                    break;
            }
            // Each field is preceded by a localized label and followed by a separator, and the
            // usable flag picks one of two localized words; the whole text is then passed as the
            // argument of a localized format string.
            String msg = cardInfo.getData().getCard() + decodeString("").intern() +
                    (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) + s + decodeString("").intern() +
                    (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) + cardInfo.getData().getValue() + decodeString("").intern() +
                    (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) + cardInfo.getData().getMac() + decodeString("").intern() +
                    (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) + cardInfo.getData().getUsrTime() + decodeString("").intern() +
                    (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) + (cardInfo.getData().getUsable() ? (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()) : (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()));
            // A null listener on the positive button leaves only the dialog's default dismiss on
            // click.
            new AlertDialog.Builder(activity.get())
                    .setTitle(this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern())
                    .setMessage(String.format(this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern(), msg))
                    .setPositiveButton(this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern(), null)
                    .show();
        }
    }

    /**
     * Runs the extra action of a verification dialog: 1 opens the configured web address when one
     * is set, 2 queries the entered card, and 3 requests trial access for this device. Arrow-form
     * cases do not fall through, so only one branch runs; other codes do nothing.
     */
    public final void handleVerifyAction(SingleVerify singleVerify, String card, AlertDialog dialog) {
        switch (singleVerify.getExtraAction()) {
            case 1 -> {
                if (singleVerify.getWeburl() != null && !singleVerify.getWeburl().isEmpty()) {
                    Intent web = new Intent(decodeString("").intern(), Uri.parse(singleVerify.getWeburl()));
                    if (web.resolveActivity(activity.get().getPackageManager()) != null) {
                        activity.get().startActivity(web);
                        return;
                    }
                    // Shown only when a web address is set but no installed app can open it.
                    Toast.makeText(activity.get(), getLocaleVariant(this.locale), Toast.LENGTH_LONG).show();
                }
            }

            case 2 -> {
                // An empty card is ignored without feedback; otherwise a loading indicator is
                // shown and the request goes out with the app key and the card, its result handed
                // to CardQueryAction.
                if (!card.isEmpty()) {
                    LoadingManager.getInstance().show(activity.get(), (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()));
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(decodeString("").intern(), Config.appkey.get());
                    map.put(decodeString("").intern(), card);
                    ApiClient.getInstance().execute(new CardQueryAction(this), map, Endpoint.QUERTCARD, SingleCardInfo.class);
                }
            }

            case 3 -> {
                LoadingManager.getInstance().show(activity.get(), (this.locale.getLanguage().equals(decodeString("").intern()) ? decodeString("").intern() : decodeString("").intern()));
                HashMap<String, Object> map = new HashMap<>();
                map.put(decodeString("").intern(), Config.appkey.get());
                map.put(decodeString("").intern(), getDeviceId(activity.get()));
                // The trial request sends the device id instead of a card; CardInfoAction receives
                // the verification dialog so its success handling can dismiss it.
                ApiClient.getInstance().execute(new CardInfoAction(this, dialog), map, Endpoint.TRIAL, CardInfo.class);
            }
        }
    }

    /**
     * Shows the card-key prompt, and before it a clickable full-screen view on the window's decor
     * view that swallows touches meant for the activity until removeOverlay takes it off. An
     * existing overlay is removed first, so repeated calls leave a single one. Each style reads a
     * saved card from preferences and, when one is stored, fills the input and clicks confirm
     * itself, so the check runs without typing.
     */
    @SuppressLint("")
    public final void showVerifyDialog(SingleVerify singleVerify) {
        String tag = decodeString("").intern();
        {
            // The decor view is cast to FrameLayout here, while removeOverlay only needs a
            // ViewGroup.
            ViewGroup viewGroup = (FrameLayout) activity.get().getWindow().getDecorView();
            if (viewGroup.findViewWithTag(tag) != null)
                viewGroup.removeView(viewGroup.findViewWithTag(tag));
            View v = new LinearLayout(activity.get());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Being clickable makes the overlay consume taps instead of passing them to the views
            // underneath.
            v.setClickable(true);
            v.setTag(tag);
            viewGroup.addView(v);
        }

        String EDIT_STORAGE_CARD = decodeString("").intern();
        String TAG_CONFIRM = decodeString("").intern(),
                TAG_EXTRA = decodeString("").intern(),
                TAG_CANCEL = decodeString("").intern(),
                TAG_MAIN_BODY = decodeString("").intern(),
                TAG_TITLE = decodeString("").intern(),
                TAG_INPUT_CARD = decodeString("").intern(),
                TAG_BG_CARD = decodeString("").intern();

        switch (singleVerify.getDialogStyle()) {
            case 0:
            case 1: {
                // Styles 0 and 1 use the system dialog, light or dark, with a centered EditText
                // padded 25 px on each side as its content view.
                LinearLayout linearLayout = new LinearLayout(activity.get());
                final EditText input = new EditText(activity.get());
                input.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(25, 0, 25, 0);
                linearLayout.addView(input);
                AlertDialog dialog = new AlertDialog.Builder(activity.get(), singleVerify.getDialogStyle() == 0 ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        .setTitle(singleVerify.getTitle())
                        .setMessage(singleVerify.getMsg())
                        .setView(linearLayout)
                        .setCancelable(false).create();
                // The confirm button is always present, falling back to a locale-chosen default
                // label when no text is configured.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, isNullOrEmpty(singleVerify.getConfirmText()) ? getLocaleKey(this.locale) : singleVerify.getConfirmText(), (DialogInterface.OnClickListener) null);
                if (!isNullOrEmpty(singleVerify.getCancelText()))
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, singleVerify.getCancelText(), CancelClickListener.INSTANCE);
                if (!isNullOrEmpty(singleVerify.getExtraText()))
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, singleVerify.getExtraText(), (DialogInterface.OnClickListener) null);
                dialog.show();
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // The confirm handler is replaced after show(), which keeps the dialog open when a
                // card is submitted, so it stays up after a failed check.
                button.setOnClickListener(new SubmitClickListener(this, input, dialog));
                if (!isNullOrEmpty(singleVerify.getExtraText())) {
                    button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    button.setOnClickListener(new VerifyClickListener(this, input, singleVerify, dialog));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView();
                    ((TextView) viewGroup.findViewById(android.R.id.message)).setTextColor(singleVerify.getMsgTextColor());
                    recolorText(viewGroup, singleVerify.getTitle(), singleVerify.getTitleTextColor());
                } else {
                    Field field;
                    try {
                        field = AlertDialog.class.getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        Object obj = field.get(dialog);
                        field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        TextView message = (TextView) field.get(obj);
                        if (message != null)
                            message.setTextColor(singleVerify.getMsgTextColor());
                        field = Objects.requireNonNull(obj).getClass().getDeclaredField(decodeString("").intern());
                        field.setAccessible(true);
                        TextView title = (TextView) field.get(obj);
                        if (title != null)
                            title.setTextColor(singleVerify.getTitleTextColor());
                    } catch (Exception e) {
                    }
                }
                // Confirm is colored unconditionally because it is always added; neutral and
                // negative are colored only when they exist.
                button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(singleVerify.getConfirmTextColor());
                if (!isNullOrEmpty(singleVerify.getExtraText())) {
                    button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    button.setTextColor(singleVerify.getExtraTextColor());
                }
                if (!isNullOrEmpty(singleVerify.getCancelText())) {
                    button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    button.setTextColor(singleVerify.getCancelTextColor());
                }
                // The preferences file name doubles as the key. The saved card is filled in and
                // confirm is clicked only after the listeners are attached, so performClick
                // reaches the submit handler.
                String read = activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).getString(EDIT_STORAGE_CARD, null);
                if (read != null && !read.isEmpty()) {
                    input.setText(read);
                    button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.performClick();
                }
                break;
            }

            case 2: {
                View view;
                try {
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(decodeString("").intern()), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }
                {
                    CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                    cardView.setRadius(45);
                    cardView.setCardElevation(1);
                    cardView.setPreventCornerOverlap(false);
                }
                // setCancelable(false) stops back presses and outside taps from closing the
                // prompt.
                AlertDialog dialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(false).show();
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                // The input field comes from the layout by tag; its text is what the confirm and
                // extra listeners read.
                final EditText input = (EditText) view.findViewWithTag(TAG_INPUT_CARD);
                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(singleVerify.getTitle());
                textTitle.setTextColor(singleVerify.getTitleTextColor());
                textMsg.setText(singleVerify.getMsg());
                textMsg.setTextColor(singleVerify.getMsgTextColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                // Cancel and extra start hidden and are shown only when configured, while confirm
                // stays visible in every case.
                btnCancel.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setText(isNullOrEmpty(singleVerify.getConfirmText()) ? getLocaleKey(this.locale) : singleVerify.getConfirmText());
                btnConfirm.setTextColor(singleVerify.getConfirmTextColor());
                btnConfirm.setOnClickListener(new SubmitClickListener(this, input, dialog));

                if (!isNullOrEmpty(singleVerify.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setTextColor(singleVerify.getCancelTextColor());
                    btnCancel.setText(singleVerify.getCancelText());
                    btnCancel.setOnClickListener(ViewClickHandler.INSTANCE);
                }
                if (!isNullOrEmpty(singleVerify.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(singleVerify.getExtraText());
                    btnNeutral.setTextColor(singleVerify.getExtraTextColor());
                    btnNeutral.setOnClickListener(new VerifyClickListener2(this, input, singleVerify, dialog));
                }
                // Same auto-submit as the system-dialog styles, run after the listeners are
                // attached.
                String read = activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).getString(EDIT_STORAGE_CARD, null);
                if (read != null && !read.isEmpty()) {
                    input.setText(read);
                    btnConfirm.performClick();
                }
                break;
            }

            case 3:
            case 4: {
                View view;
                try {
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(singleVerify.getDialogStyle() == 3 ? decodeString("").intern() : decodeString("").intern()), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }
                {
                    CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                    cardView.setRadius(45);
                    cardView.setCardElevation(1);
                    cardView.setPreventCornerOverlap(false);
                }
                AlertDialog dialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(false).show();
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                // Only style 4 plays a video background, and its URL goes straight into Uri.parse.
                if (singleVerify.getDialogStyle() == 4) {
                    TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
                    videoView.setVideoURI(Uri.parse(singleVerify.getBackgroundUrl()));
                    videoView.requestFocus();
                    videoView.setOnPreparedListener(PlaybackReadyListener.INSTANCE);
                    videoView.start();
                }
                ImageView imageLogo = (RoundImageView) view.findViewWithTag(decodeString("").intern());
                TextView textAppName = view.findViewWithTag(decodeString("").intern());
                TextView textAppVer = view.findViewWithTag(decodeString("").intern());
                imageLogo.setBackground(getAppIcon(activity.get()));
                textAppVer.setText(getVersionName(activity.get()) + decodeString("").intern() + getVersionCode(activity.get()) + decodeString("").intern());
                textAppName.setText(getAppName(activity.get()));

                final EditText input = (EditText) view.findViewWithTag(TAG_INPUT_CARD);
                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(singleVerify.getTitle());
                textTitle.setTextColor(singleVerify.getTitleTextColor());
                textMsg.setText(singleVerify.getMsg());
                textMsg.setTextColor(singleVerify.getMsgTextColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                btnCancel.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setText(isNullOrEmpty(singleVerify.getConfirmText()) ? getLocaleKey(this.locale) : singleVerify.getConfirmText());
                btnConfirm.setTextColor(singleVerify.getConfirmTextColor());
                // This confirm listener also receives the inflated view, so a successful result
                // can stop the style 4 video, as onVerifyResult does.
                btnConfirm.setOnClickListener(new VerifyClickListener3(this, input, singleVerify, view, dialog));

                if (!isNullOrEmpty(singleVerify.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setTextColor(singleVerify.getCancelTextColor());
                    btnCancel.setText(singleVerify.getCancelText());
                    btnCancel.setOnClickListener(DefaultClickListener.INSTANCE);
                }
                if (!isNullOrEmpty(singleVerify.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(singleVerify.getExtraText());
                    btnNeutral.setTextColor(singleVerify.getExtraTextColor());
                    btnNeutral.setOnClickListener(new VerifyClickListener4(this, input, singleVerify, dialog));
                }
                String read = activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).getString(EDIT_STORAGE_CARD, null);
                if (read != null && !read.isEmpty()) {
                    input.setText(read);
                    btnConfirm.performClick();
                }
                break;
            }
            case 5: {
                View view;
                try {
                    view = LayoutInflater.from(activity.get()).inflate(activity.get().getAssets().openXmlResourceParser(decodeString("").intern()), null);
                } catch (IOException e) {
                    throw new AndroidRuntimeException();
                }

                {
                    CardView cardView = view.findViewWithTag(TAG_BG_CARD);
                    cardView.setRadius(45);
                    cardView.setCardElevation(1);
                    cardView.setPreventCornerOverlap(false);
                }

                AlertDialog dialog = new AlertDialog.Builder(activity.get(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).setView(view).setCancelable(false).show();
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                ImageView backgroundView = view.findViewWithTag(decodeString("").intern());
                ImageRequest builder = (ImageRequest) ImageLoader.with(activity.get()).asBitmap().build();
                // The background comes from its URL or, when that is null or empty, from the bytes
                // of a resource read through the class loader.
                builder.load(isNullOrEmpty(singleVerify.getBackgroundUrl()) ? readAllBytes(activity.get().getClassLoader().getResourceAsStream(decodeString("").intern())) : singleVerify.getBackgroundUrl());
                builder.into(backgroundView);

                final EditText input = (EditText) view.findViewWithTag(TAG_INPUT_CARD);
                TextView textTitle = view.findViewWithTag(TAG_TITLE);
                TextView textMsg = view.findViewWithTag(TAG_MAIN_BODY);
                textTitle.setText(singleVerify.getTitle());
                textTitle.setTextColor(singleVerify.getTitleTextColor());
                textMsg.setText(singleVerify.getMsg());
                textMsg.setTextColor(singleVerify.getMsgTextColor());

                Button btnCancel = view.findViewWithTag(TAG_CANCEL);
                Button btnNeutral = view.findViewWithTag(TAG_EXTRA);
                Button btnConfirm = view.findViewWithTag(TAG_CONFIRM);
                btnCancel.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.GONE);
                btnConfirm.setText(isNullOrEmpty(singleVerify.getConfirmText()) ? getLocaleKey(this.locale) : singleVerify.getConfirmText());
                btnConfirm.setTextColor(singleVerify.getConfirmTextColor());
                btnConfirm.setOnClickListener(new SubmitClickListener(this, input, dialog));

                if (!isNullOrEmpty(singleVerify.getCancelText())) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setTextColor(singleVerify.getCancelTextColor());
                    btnCancel.setText(singleVerify.getCancelText());
                    btnCancel.setOnClickListener(DefaultClickListener.INSTANCE);
                }
                if (!isNullOrEmpty(singleVerify.getExtraText())) {
                    btnNeutral.setVisibility(View.VISIBLE);
                    btnNeutral.setText(singleVerify.getExtraText());
                    btnNeutral.setTextColor(singleVerify.getExtraTextColor());
                    btnNeutral.setOnClickListener(new VerifyClickListener(this, input, singleVerify, dialog));
                }
                String read = activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).getString(EDIT_STORAGE_CARD, null);
                if (read != null && !read.isEmpty()) {
                    input.setText(read);
                    btnConfirm.performClick();
                }
                break;
            }
            // An unknown style does not block the app: it shows a toast naming the style, marks
            // verification done and removes the overlay added above.
            default: {
                Toast.makeText(activity.get(), getLocaleTag(this.locale) + singleVerify.getDialogStyle(), Toast.LENGTH_LONG).show();
                this.verified.set(true);
                removeOverlay();
            }
        }
    }

    /**
     * Runs an update action. Code 0 opens the URL in a viewer app, with a toast when none exists.
     * Code 1 downloads it into a fixed file under the app's files directory behind a
     * non-cancelable progress dialog and, on completion, starts an activity for that file through
     * a content URI. Other codes do nothing.
     */
    public final void handleUpdateAction(int action, String str) {
        switch (action) {
            case 0 -> {
                Intent web = new Intent(decodeString("").intern(), Uri.parse(str));
                if (web.resolveActivity(activity.get().getPackageManager()) != null) {
                    activity.get().startActivity(web);
                    return;
                }
                Toast.makeText(activity.get(), getLocaleVariant(this.locale), Toast.LENGTH_LONG).show();
            }
            case 1 -> {
                File file = new File(activity.get().getFilesDir(), decodeString("").intern());
                LoadingManager manager = LoadingManager.getInstance();
                Context context = activity.get();
                // The progress message is picked by language, while the title set below comes from
                // a single string.
                String progress = decodeString("").intern().equals(this.locale.getLanguage())
                        ? decodeString("").intern()
                        : decodeString("").intern();
                // A previous loading dialog is dismissed before the reference is replaced, so it
                // does not stay on screen with nothing left to close it.
                if (manager.dialog.get() != null) {
                    manager.dialog.get().dismiss();
                }
                manager.dialog.set(new ProgressDialog(context));
                manager.dialog.get().setTitle(decodeString("").intern());
                manager.dialog.get().setMessage(progress);
                // A horizontal bar running from 0 to 100, starting at 0.
                manager.dialog.get().setMax(100);
                manager.dialog.get().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                manager.dialog.get().setProgress(0);
                manager.dialog.get().setCancelable(false);
                manager.dialog.get().show();
                // The Downloader is created once and reused, so every download goes through its
                // one client.
                if (Downloader.instance == null) {
                    Downloader.instance = new Downloader();
                }
                Downloader downloader = Downloader.instance;

                DownloadListener listener = new DownloadListener() {
                    // Decodes an obfuscated string literal used by this callback.
                    private String decodeCallbackString(String s) {
                        // Same per-position scheme as decodeString below, with different XOR
                        // constants at positions 0 to 2, so the two functions map the same input
                        // differently.
                        StringBuilder builder = new StringBuilder();
                        char[] cs = s.toCharArray();
                        for (int i = 0; i < cs.length; i++) {
                            switch (i % 4) {
                                case 0:
                                    builder.append((char) (cs[i] ^ 0x3dda3));
                                    break;
                                case 1:
                                    builder.append((char) (cs[i] ^ 0x585521a6));
                                    break;
                                case 2:
                                    builder.append((char) (cs[i] ^ 0x1dac05b1));
                                    break;
                                default:
                                    builder.append((char) ~cs[i]);
                                    break;
                            }
                        }
                        return builder.toString();
                    }

                    private int decodeCallbackInt(int i) {
                        int[] is = new int[4];
                        is[3] = i >> 24 & 0xff;
                        is[2] = i >> 16 & 0xff;
                        is[1] = i >> 8 & 0xff;
                        is[0] = i & 0xff;
                        for (int i1 = 0; i1 < is.length; i1++) {
                            is[i1] ^= 0x6ab0fd39;
                        }
                        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
                    }

                    @Override
                    public void onDownloadComplete() {
                        // On success the progress dialog is closed and the file is handed to
                        // another app through a content URI.
                        LoadingManager manager = LoadingManager.getInstance();
                        if (manager.dialog.get() != null) {
                            manager.dialog.get().dismiss();
                        }

                        Context context = SoftUpdateController.this.activity.get();
                        File f = new File(context.getFilesDir(), decodeCallbackString("").intern());
                        // The authority joins a fixed prefix, the package name and a fixed suffix,
                        // so it must match a provider entry declared for this package or the URI
                        // lookup fails.
                        Uri uri = FileProvider.getPathStrategy(context, StringUtils.startBuilder(decodeCallbackString("").intern()).append(context.getPackageName()).append(decodeCallbackString("").intern()).toString()).getUriForFile(f);
                        Intent apk = new Intent(decodeCallbackString("").intern());
                        apk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the receiving activity open the content URI without
                        // needing storage permission.
                        apk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        apk.setDataAndType(uri, decodeCallbackString("").intern());
                        context.startActivity(apk);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // On failure the user gets a localized toast and the progress dialog is
                        // closed; nothing is retried.
                        Context context = SoftUpdateController.this.activity.get();
                        String s = SoftUpdateController.this.locale.getLanguage();
                        Toast.makeText(context, decodeCallbackString("").intern().equals(s) ? decodeCallbackString("").intern() : decodeCallbackString("").intern(), Toast.LENGTH_LONG).show();
                        LoadingManager manager = LoadingManager.getInstance();
                        if (manager.dialog.get() != null) {
                            manager.dialog.get().dismiss();
                        }
                    }
                };

                DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                // A null URL fails here with a NullPointerException before any network work
                // starts.
                if (str == null) {
                    throw new NullPointerException(decodeString("").intern());
                }
                // Web socket schemes are rewritten to their HTTP counterparts.
                if (str.regionMatches(true, 0, decodeString("").intern(), 0, 3)) {
                    // regionMatches with ignoreCase compares only the first 3 characters, so an
                    // upper-case scheme is rewritten too; substring(3) keeps everything after
                    // them.
                    str = StringUtils.startBuilder(decodeString("").intern()).append(str.substring(3)).toString();
                } else if (str.regionMatches(true, 0, decodeString("").intern(), 0, 4)) {
                    // The same rewrite for a 4-character scheme; the 3-character check runs first,
                    // so this branch is reached only when it does not match.
                    str = StringUtils.startBuilder(decodeString("").intern()).append(str.substring(4)).toString();
                }
                ParsedUrl.Builder urlBuilder = new ParsedUrl.Builder();
                ParsedUrl url;
                // The parser gets no base URL, so only an absolute URL can succeed; any result
                // other than SUCCESS ends in an IllegalArgumentException carrying the URL text.
                if (urlBuilder.parse(null, str) == ParsedUrl.Builder.ParseResult.SUCCESS) {
                    url = urlBuilder.build();
                } else {
                    url = null;
                }
                if (url == null) {
                    throw new IllegalArgumentException(StringUtils.concat(decodeString("").intern(), str));
                }
                requestBuilder.url(url);
                DownloadRequest request = requestBuilder.build();
                HttpClient client = downloader.client;
                // The request is enqueued with a DownloadTask that receives the downloader, the
                // listener above and the target file; the listener's callbacks are what close the
                // progress dialog.
                new HttpCall(client, request, false).enqueue(new DownloadTask(downloader, listener, file));
            }
        }
    }

    /**
     * Confirm of an update dialog: the confirm action decides in handleUpdateAction whether
     * updateUrl is opened or downloaded; the clicked View is not used. updateConfirm,
     * updateConfirm2 and updateConfirm3 do the same.
     */
    public void onUpdateConfirm(SoftUpdate softUpdate, View view) {
        handleUpdateAction(softUpdate.getConfirmAction(), softUpdate.getUpdateUrl());
    }

    /**
     * The extra button uses handleAction's general codes rather than the update codes, so extra
     * action 4 ends the process while confirm action 1 downloads. updateExtra, updateExtra2 and
     * updateExtra3 do the same.
     */
    public void onUpdateExtra(SoftUpdate softUpdate, View view) {
        handleAction(softUpdate.getExtraAction(), softUpdate.getExtraBody());
    }

    /**
     * Passes the input text as is, even when empty; only action 2 in handleVerifyAction checks for
     * an empty card. verifyWithInput2 to verifyWithInput4 are identical.
     */
    public void verifyWithInput(EditText i, SingleVerify s, AlertDialog d, View view) {
        handleVerifyAction(s, i.getText().toString(), d);
    }

    /**
     * Sends the entered card for verification with the app key and device id, and ignores an empty
     * input. CardVerifyCallback carries the verification data, view and dialog, so the result
     * handling can stop a video and dismiss the dialog.
     */
    public void submitVerify(EditText i, SingleVerify sv, View v, AlertDialog d, View view) {
        String card = i.getText().toString();
        if (!card.isEmpty()) {
            LoadingManager.getInstance().show(activity.get(), getLoadingText(this.locale));
            ApiClient.getInstance().request(new CardVerifyCallback(this, sv, v, d), Config.appkey.get(), card, getDeviceId(activity.get()));
        }
    }

    /**
     * Same request as submitVerify, but the result goes to a CardSelectionListener that only knows
     * the dialog; verifyInput2 and verifyInput3 are identical.
     */
    public void verifyInput(EditText textInputEditText, AlertDialog alertDialog, View view) {
        String card = textInputEditText.getText().toString();
        if (!card.isEmpty()) {
            LoadingManager.getInstance().show(activity.get(), getLoadingText(this.locale));
            ApiClient.getInstance().request(new CardSelectionListener(this, alertDialog), Config.appkey.get(), card, getDeviceId(activity.get()));
        }
    }

    public static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Closing a notice this way counts as having shown it; onDialogDismissed2 is identical.
     */
    public void onDialogDismissed(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        noticeShown.set(true);
    }

    /**
     * Handles a verification response. A non-200 code shows the server message and leaves the
     * prompt open for another try. A 200 code shows the returned time through a localized format,
     * stores the token, marks verified, removes the overlay, closes the dialog and schedules the
     * one-minute recheck with the card type. Unlike the numbered variants, it does not save the
     * card to preferences.
     */
    public void onCardResult(AlertDialog alertDialog, CardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(activity.get(), String.format(getLocaleDisplay(this.locale), cardInfo.getData().getTime()), Toast.LENGTH_LONG).show();
            this.token.set(cardInfo.getData().getToken());
            this.verified.set(true);
            removeOverlay();
            alertDialog.dismiss();
            scheduleRecheck(cardInfo.getData().getType());
        }
    }

    public void onVerifyResult(SingleVerify singleVerify, View view, AlertDialog alertDialog, CardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            // Style 4 is the verification video style; its video is stopped and hidden before the
            // dialog goes away.
            if (singleVerify.getDialogStyle() == 4) {
                TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
            }
            Toast.makeText(activity.get(), String.format(getLocaleDisplay(this.locale), cardInfo.getData().getTime()), Toast.LENGTH_LONG).show();
            this.token.set(cardInfo.getData().getToken());
            String TAG_CARD_NUMBER = decodeString("").intern();
            // The card number from the response is kept in a preferences file whose name also
            // serves as the key.
            activity.get().getSharedPreferences(TAG_CARD_NUMBER, Context.MODE_PRIVATE).edit().putString(TAG_CARD_NUMBER, cardInfo.getData().getCard()).apply();
            this.verified.set(true);
            removeOverlay();
            alertDialog.dismiss();
            scheduleRecheck(cardInfo.getData().getType());
        }
    }

    /**
     * Static because it needs no controller state; style 4 is the update video style, and other
     * styles are simply dismissed.
     */
    public static void dismissVideoUpdate(SoftUpdate softUpdate, View view, AlertDialog alertDialog, View view2) {
        if (softUpdate.getDialogStyle() == 4) {
            TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        alertDialog.dismiss();
    }

    public void updateConfirm(SoftUpdate softUpdate, View view) {
        handleUpdateAction(softUpdate.getConfirmAction(), softUpdate.getUpdateUrl());
    }

    public void updateExtra(SoftUpdate softUpdate, View view) {
        handleAction(softUpdate.getExtraAction(), softUpdate.getExtraBody());
    }

    /**
     * A notice closed from its system-dialog cancel button still counts as shown.
     */
    public void onNoticeDialogDismissed(DialogInterface dialogInterface, int which) {
        this.noticeShown.set(true);
    }

    /**
     * The action runs before the flag is set; with action 4 the process ends first, so the flag is
     * never set.
     */
    public void onNoticeConfirm(RemoteNotice remoteNotice, DialogInterface dialogInterface, int which) {
        handleAction(remoteNotice.getConfirmAction(), remoteNotice.getConfirmBody());
        this.noticeShown.set(true);
    }

    public void onNoticeExtra(RemoteNotice remoteNotice, DialogInterface dialogInterface, int which) {
        handleAction(remoteNotice.getExtraAction(), remoteNotice.getExtraBody());
        this.noticeShown.set(true);
    }

    /**
     * The same two-step process exit as action 4 of handleAction, with a dialog click-listener
     * signature; exitApp, exitApp2 and exitApp3 do the same for view clicks.
     */
    public static void exitAppFromDialog(DialogInterface dialogInterface, int which) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onDialogDismissed2(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        noticeShown.set(true);
    }

    /**
     * Style 5 is the notice video style; the video is stopped and hidden before dismissal, so
     * playback does not outlive the dialog.
     */
    public void dismissVideoNotice(RemoteNotice remoteNotice, View view, AlertDialog alertDialog, View view2) {
        if (remoteNotice.getDialogStyle() == 5) {
            TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    /**
     * Runs the action before dismissing; noticeConfirm4 is identical, and noticeExtra and
     * noticeExtra2 do the same with the extra action and body.
     */
    public void noticeConfirm(RemoteNotice remoteNotice, AlertDialog alertDialog, View view) {
        handleAction(remoteNotice.getConfirmAction(), remoteNotice.getConfirmBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    public void noticeExtra(RemoteNotice remoteNotice, AlertDialog alertDialog, View view) {
        handleAction(remoteNotice.getExtraAction(), remoteNotice.getExtraBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    public void noticeExtra2(RemoteNotice remoteNotice, AlertDialog alertDialog, View view) {
        handleAction(remoteNotice.getExtraAction(), remoteNotice.getExtraBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    /**
     * Stops the style 5 video first, so playback ends before any activity is launched by the
     * action, then dismisses and marks the notice shown; noticeExtra3 is the same for the extra
     * action.
     */
    public void noticeConfirm2(RemoteNotice remoteNotice, View view, AlertDialog alertDialog, View view2) {
        if (remoteNotice.getDialogStyle() == 5) {
            TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        handleAction(remoteNotice.getConfirmAction(), remoteNotice.getConfirmBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    public static void dismissDialog2(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    public static void exitApp(View view) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void noticeConfirm4(RemoteNotice remoteNotice, AlertDialog alertDialog, View view) {
        handleAction(remoteNotice.getConfirmAction(), remoteNotice.getConfirmBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    public void noticeExtra3(RemoteNotice remoteNotice, View view, AlertDialog alertDialog, View view2) {
        if (remoteNotice.getDialogStyle() == 5) {
            TextureVideoView videoView = view.findViewWithTag(decodeString("").intern());
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        handleAction(remoteNotice.getExtraAction(), remoteNotice.getExtraBody());
        alertDialog.dismiss();
        this.noticeShown.set(true);
    }

    public static void exitApp2(View view) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitApp3(View view) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Same as onCardResult, except that on success the returned card number is also written to
     * preferences before the overlay is removed; onCardResult3 and onCardResult4 are identical.
     */
    public void onCardResult2(AlertDialog alertDialog, CardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(activity.get(), String.format(getLocaleDisplay(this.locale), cardInfo.getData().getTime()), Toast.LENGTH_LONG).show();
            this.token.set(cardInfo.getData().getToken());
            String EDIT_STORAGE_CARD = decodeString("").intern();
            activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).edit().putString(EDIT_STORAGE_CARD, cardInfo.getData().getCard()).apply();
            this.verified.set(true);
            removeOverlay();
            alertDialog.dismiss();
            scheduleRecheck(cardInfo.getData().getType());
        }
    }

    public void verifyInput2(EditText textInputEditText, AlertDialog alertDialog, View view) {
        String card = textInputEditText.getText().toString();
        if (!card.isEmpty()) {
            LoadingManager.getInstance().show(activity.get(), getLoadingText(this.locale));
            ApiClient.getInstance().request(new CardSelectionListener(this, alertDialog), Config.appkey.get(), card, getDeviceId(activity.get()));
        }
    }

    public void onCardResult3(AlertDialog alertDialog, CardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(activity.get(), String.format(getLocaleDisplay(this.locale), cardInfo.getData().getTime()), Toast.LENGTH_LONG).show();
            this.token.set(cardInfo.getData().getToken());
            String EDIT_STORAGE_CARD = decodeString("").intern();
            activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).edit().putString(EDIT_STORAGE_CARD, cardInfo.getData().getCard()).apply();
            this.verified.set(true);
            removeOverlay();
            alertDialog.dismiss();
            scheduleRecheck(cardInfo.getData().getType());
        }
    }

    public void onCardResult4(AlertDialog alertDialog, CardInfo cardInfo) {
        LoadingManager.getInstance().hide();
        if (cardInfo.getCode() != 200)
            Toast.makeText(activity.get(), cardInfo.getMsg(), Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(activity.get(), String.format(getLocaleDisplay(this.locale), cardInfo.getData().getTime()), Toast.LENGTH_LONG).show();
            this.token.set(cardInfo.getData().getToken());
            String EDIT_STORAGE_CARD = decodeString("").intern();
            activity.get().getSharedPreferences(EDIT_STORAGE_CARD, Context.MODE_PRIVATE).edit().putString(EDIT_STORAGE_CARD, cardInfo.getData().getCard()).apply();
            this.verified.set(true);
            removeOverlay();
            alertDialog.dismiss();
            scheduleRecheck(cardInfo.getData().getType());
        }
    }

    public void verifyInput3(EditText editText, AlertDialog alertDialog, View view) {
        String card = editText.getText().toString();
        if (!card.isEmpty()) {
            LoadingManager.getInstance().show(activity.get(), getLoadingText(this.locale));
            ApiClient.getInstance().request(new CardSelectionListener(this, alertDialog), Config.appkey.get(), card, getDeviceId(activity.get()));
        }
    }

    public void updateConfirm2(SoftUpdate softUpdate, View view) {
        handleUpdateAction(softUpdate.getConfirmAction(), softUpdate.getUpdateUrl());
    }

    public void verifyWithInput2(EditText i, SingleVerify s, AlertDialog d, View view) {
        handleVerifyAction(s, i.getText().toString(), d);
    }

    public void verifyWithInput3(EditText i, SingleVerify s, AlertDialog d, View view) {
        handleVerifyAction(s, i.getText().toString(), d);
    }

    public void verifyWithInput4(EditText i, SingleVerify s, AlertDialog d, View view) {
        handleVerifyAction(s, i.getText().toString(), d);
    }

    public void updateExtra2(SoftUpdate sU, View v) {
        handleAction(sU.getExtraAction(), sU.getExtraBody());
    }

    public void updateConfirm3(SoftUpdate sU, View v) {
        handleUpdateAction(sU.getConfirmAction(), sU.getUpdateUrl());
    }

    public void updateExtra3(SoftUpdate sU, View v) {
        handleAction(sU.getExtraAction(), sU.getExtraBody());
    }

    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int i1 = 0; i1 < is.length; i1++) {
            is[i1] ^= 0x26fe6718;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        // Maps each character by its index modulo 4: positions 0 to 2 are XORed with one fixed
        // constant each and position 3 is bit-inverted, with the char cast keeping the low 16
        // bits; the result has the input's length. Call sites intern the result so equal strings
        // share one instance.
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x58f46));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5a188645));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xd3d9a484));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
