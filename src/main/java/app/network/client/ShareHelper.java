/*
 * Holds static helpers used across screens: WeChat webpage sharing, throttled RxBinding click and
 * text subscriptions, Base64-wrapped login values in AppInfo preferences, Gson list parsing,
 * request signing, multipart image upload, Retrofit client creation, the photo picker flow and an
 * image grid adapter. Signing links several of them: saveUid, saveUkey and saveDiffTime store
 * values that signParams reads back for each request, and clearUserData resets them so isLoggedOut
 * becomes true. The photo flow goes from showPhotoChooser through PickerItemClickListener and its
 * permission callbacks to onPickResult, which hands the picked file to the caller's
 * ImageDialogCallback.
 */
package app.network.client;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.core.App;
import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.mvp.activity.BaseActivity;
import app.net.headers.HeaderInterceptor;
import com.common.core.net.interceptor.NetworkConfig;
import com.common.base.util.AppInfo;
import com.common.base.util.DensityUtil;
import com.common.base.widget.GridSpacingItemDecoration;
import app.main.ApiService;
import app.network.json.GsonHolder;
import app.ui.BoolCallback;
import app.ui.ClickConsumer;
import app.ui.ClickListener;
import app.ui.EditorActionHandler;
import app.ui.ImageCloseListener;
import app.ui.ImageDialogCallback;
import app.ui.ItemClickConsumer;
import app.ui.PreviewClickListener;
import app.ui.TextCallback;
import app.ui.TouchClickConsumer;
import app.ui.ViewClickConsumer;
import app.ui.WeChatShareTarget;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.Primitives;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.ShareBean;
import com.tellador.doctor.view.activity.user.AuthenticActivity;
import com.tellador.doctor.view.dialog.HomeDialog;
import d.h.rxcore.util.Functions;
import d.h.rxcore.view.TouchObservable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ShareHelper {
    /**
     * These are static and shared, so each type 1 call of shareWebpage overwrites mediaMessage and
     * webpageObject, and the local-image branch also overwrites sendRequest.
     */
    public static WXMediaMessage mediaMessage;//微信分享实体
    public static WXWebpageObject webpageObject;
    public static SendMessageToWX.Req sendRequest;

    /**
     * Stores the offset that signParams adds to the current time for tkey. The preferences object
     * is created lazily here in the same way as in signParams, so either method can run first.
     */
    public static void saveDiffTime(long time) {
        if (AppInfo.preferences == null) {
            AppInfo.preferences = App.appContext.getSharedPreferences(AppInfo.prefsName, Context.MODE_PRIVATE);
        }
        AppInfo.preferences.edit().putLong("diffTime", time).apply();
    }

    public static void shareWebpage(Context context, ShareBean shareData) {
        // Only type 1 is shared, and any other type returns without doing anything.
        if (shareData.getType() == 1) {
            webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareData.getUrl();
            mediaMessage = new WXMediaMessage(webpageObject);
            mediaMessage.title = shareData.getTitle();
            mediaMessage.description = shareData.getContent();
            if (!AppUtils.isEmpty(shareData.getPic())) {
                //网络图片需要异步请求再分享
                AppRequestManager requestManager = (AppRequestManager) Glide.with(context);
                // On this path nothing is sent from this method; the bitmap is loaded
                // asynchronously and WeChatShareTarget receives it.
                requestManager.asBitmap().load(shareData.getPic()).into(new WeChatShareTarget(shareData, context));
            } else {
                //分享本地图片
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                // The app logo becomes a 100 by 100 thumbnail, which compressBitmap then shrinks
                // toward 32 KB before it is attached.
                Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bmp, 100, 100);
                mediaMessage.thumbData = compressBitmap(thumbBmp, 32);
                sendRequest = new SendMessageToWX.Req();
                sendRequest.message = mediaMessage;
                sendRequest.transaction = "webpage";
                // A catid of 0 sends to a single chat session, and every other value posts to the
                // timeline.
                sendRequest.scene = shareData.getCatid() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                wxapi.sendReq(sendRequest);
            }
        }
    }

    /**
     * Listens to touch events, not clicks. throttleFirst lets the first event through and drops
     * the rest for one second, so two taps 300 ms apart reach the listener once. The caller must
     * dispose the returned Disposable to stop listening.
     */
    public static Disposable observeThrottledClicks(View view, final ClickListener act) {
        Objects.requireNonNull(view, "view == null");
        return new TouchObservable(view, Functions.alwaysTruePredicate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new TouchClickConsumer(act));
    }

    public static Disposable observeNonEmptyText(EditText view, final BoolCallback callBack) {
        Objects.requireNonNull(view, "view == null");
        // RxTextView.textChanges emits the current text as soon as it is subscribed. So onToggle
        // runs once at once and then on every edit, with true for any non-empty text.
        return RxTextView.textChanges(view).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                boolean isValue = charSequence.length() > 0;
                return isValue;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isValue) {
                callBack.onToggle(isValue);
            }
        });
    }

    public static Disposable observeText(EditText view, final TextCallback callBack) {
        Objects.requireNonNull(view, "view == null");
        // As with observeNonEmptyText, this fires once on subscribe with the current text and then
        // after each change.
        return RxTextView.textChanges(view).map(new Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence s) throws Exception {
                return s.toString();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String text) {
                callBack.text(text);
            }
        });
    }

    public static Disposable observeClicks(View view, final ClickListener callBack) {
        Objects.requireNonNull(view, "view == null");
        // observeClicks and observeClickEvents differ only in the consumer that wraps the
        // listener, and both let at most one click per second through.
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ItemClickConsumer(callBack));
    }

    public static Disposable observeClickEvents(View view, final ClickListener callBack) {
        Objects.requireNonNull(view, "view == null");
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ViewClickConsumer(callBack));
    }

    public static boolean isLoggedOut() {
        // getUid returns "0" when no uid was saved, so a fresh install counts as logged out, and
        // clearUserData brings about the same state.
        return getUid().equals("0") || AppUtils.isEmpty(decodeBase64(AppInfo.getString("ukey", "")));
    }

    /**
     * Returns true, with no dialog, only for verify 3. Any other value shows a HomeDialog and
     * returns false. Values 1 and 2 share one button label, 4 asks for resubmission, and every
     * other value, 0 included, keeps the default prompt. The button opens AuthenticActivity.
     */
    public static boolean showAuthStatusDialog(BaseActivity act, int verify) {
        if (verify != 3) {
            String msg = "认证成为医生，此功能可以使用";
            String btnMsg = "立即认证";
            if (verify == 1) {
                msg = "等待认证审核";
                btnMsg = "查看信息";
            } else if (verify == 2) {
                msg = "等待资料审核";
                btnMsg = "查看信息";
            } else if (verify == 4) {
                msg = "认证失败，请重新提交认证资料";
                btnMsg = "重新提交";
            }
            new HomeDialog(act, msg, btnMsg, new HomeDialog.ClickListener() {
                @Override
                public void click() {
                    act.startActivity(AuthenticActivity.class);
                }
            }).show();
            return false;
        }
        return true;
    }

    public static void setSearchAction(EditText input, final ClickListener callBack) {
        input.setOnEditorActionListener(new EditorActionHandler(input, callBack));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String pattern, long timestamp) {
        // timestamp is in seconds and is multiplied by 1000 for Date. A value of 0 gives an empty
        // string instead of a formatted epoch.
        if (timestamp == 0) {
            return "";
        }
        // A new SimpleDateFormat is made on each call, so concurrent callers never share a
        // formatter.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date(timestamp * 1000));
    }

    public static String encodeBase64(String data) {
        // Input that AppUtils.isEmpty reports as empty comes back unchanged. Android's DEFAULT
        // flags wrap long output and end it with a newline, and decodeBase64 accepts that form.
        if (AppUtils.isEmpty(data)) {
            return data;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeBase64(String data) {
        if (AppUtils.isEmpty(data)) {
            return data;
        }
        return new String(Base64.decode(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
    }

    public static List<HerbsBean.WayItem> getConfigWays() {
        String ways = AppInfo.getString("ConfigWays", "");
        // A missing or empty entry gives a new empty list without calling Gson; otherwise the
        // stored text must be a JSON array.
        if (AppUtils.isEmpty(ways)) {
            return new ArrayList<>();
        }
        return fromJsonList(ways, HerbsBean.WayItem.class);
    }

    public static List<String> getPatientSearch() {
        String query = AppInfo.getString("patientSearch", "");
        if (AppUtils.isEmpty(query)) {
            return new ArrayList<>();
        }
        // Same pattern as getConfigWays, here for the stored list of search strings.
        return fromJsonList(query, String.class);
    }

    public static boolean shouldShowPrivacyDialog() {
        // A missing entry reads as 0, so the dialog keeps showing until a non-zero value is stored
        // under privacyDialog.
        int i = AppInfo.getInt("privacyDialog", 0);
        return i == 0;
    }

    /**
     * Sizes are compared in whole KB because integer division drops the remainder: 33,000 bytes
     * counts as 32 and already meets a maxSize of 32. The first pass is PNG, which ignores the
     * quality argument.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //首先压缩到100
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // options is the next JPEG quality to try. While the output is too large it is cleared and
        // rewritten at 100, 90 and so on down to 20, because the loop stops once options reaches
        // 10, so the result can still be above maxSize.
        int options = 100;
        // maxSize is in KB
        while (output.toByteArray().length / 1024 > maxSize && options != 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }

    public static void bindClicks(ClickListener callback, View... views) {
        for (View view : views) {
            // Each view gets its own one-second throttle, so quick taps on two different views
            // both reach the callback.
            RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickConsumer(callback));
        }
    }

    public static Disposable setOnClick(View view, ClickListener callBack) {
        // Alias of observeClicks.
        return observeClicks(view, callBack);
    }

    public static void setOnClicks(ClickListener callback, View... views) {
        // Alias of bindClicks.
        bindClicks(callback, views);
    }

    public static void loadImage(ImageView image, Object url, int placeHolder) {
        // The signature is built from url, so Glide's cache key follows that object. DATA keeps
        // the source data on disk, and the placeholder is also shown on error.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .placeholder(placeHolder)
                .error(placeHolder)
                .signature(new ObjectKey(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // The cast expects the request manager from AppUtils to return the app's generated request
        // builder type.
        AppRequestBuilder<Drawable> builder = (AppRequestBuilder<Drawable>) AppUtils.getRequestManager(image.getContext()).asDrawable();
        builder.load(url).apply(options).into(image);
    }

    public static RequestOptions circleImageOptions(int placeHolder) {
        CircleCrop circleCrop = new CircleCrop();
        // Crops to a circle. Unlike placeholderOptions it sets no signature, so cached results for
        // the same source can be reused.
        return new RequestOptions()
                .transform(circleCrop)
                .skipMemoryCache(false)
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static RequestOptions defaultAvatarOptions() {
        return placeholderOptions(R.mipmap.authentic_3);
    }

    public static RequestOptions placeholderOptions(int placeHolder) {
        // The signature is the current time in milliseconds, so options built at different moments
        // give different cache keys, and loads using them do not reuse earlier cached results.
        return new RequestOptions()
                .skipMemoryCache(false)
                .placeholder(placeHolder)
                .error(placeHolder)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static void saveUid(String uid) {
        // uid, ukey and skey are stored Base64-encoded, and getUid and signParams decode them when
        // they read them.
        AppInfo.putString("uid", ShareHelper.encodeBase64(uid));
    }

    public static void saveUkey(String ukey) {
        AppInfo.putString("ukey", ShareHelper.encodeBase64(ukey));
    }

    public static void saveSkey(String skey) {
        AppInfo.putString("skey", ShareHelper.encodeBase64(skey));
    }

    public static void clearUserData() {
        // Resets the values isLoggedOut checks and sets to zero the time offset that signParams
        // applies.
        saveUid("0");
        saveUkey("");
        saveSkey("");
        saveDiffTime(0L);
    }

    public static String getUid() {
        // When nothing is stored, the default is the encoded "0", so the result is "0".
        return ShareHelper.decodeBase64(AppInfo.getString("uid", ShareHelper.encodeBase64("0")));
    }

    public static String toJson(Object obj) {
        return GsonHolder.gson.toJson(obj);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // Erasure leaves ArrayList<T> without a class literal, so the parameterized type is built
        // at run time from cls for Gson to fill.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);
        return GsonHolder.gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // Primitives.wrap lets int.class cast through Integer.class; Class.cast on a primitive
        // class rejects every non-null object.
        return Primitives.wrap(cls).cast(GsonHolder.gson.fromJson(json, cls));
    }

    /**
     * Adds plat, tkey, uid, vkey, ukey and sgin to the caller's map in place, then returns the map
     * as JSON in a modified Base64. The raw Map type lets any map be passed.
     */
    public static String signParams(Map params, String catid) {
        long curTime = System.currentTimeMillis();
        if (AppInfo.preferences == null) {
            AppInfo.preferences = App.appContext.getSharedPreferences(AppInfo.prefsName, Context.MODE_PRIVATE);
        }
        long diffTime = AppInfo.preferences.getLong("diffTime", 0L);
        // tkey is the current time in milliseconds plus the stored diffTime. The same string goes
        // into the token below, so the map and the signature share one time value.
        String timeStr = String.valueOf(curTime + diffTime);
        params.put("plat", "2");
        params.put("tkey", timeStr);
        params.put("uid", getUid());
        params.put("vkey", String.valueOf(AppUtils.getVersionCode(App.appContext)));
        String ukey = AppInfo.getString("ukey", "");
        params.put("ukey", ShareHelper.decodeBase64(ukey));
        // catid enters the hash here but goes into the map only if the caller already put it
        // there.
        String token = "SIGN_SALT_" + AppUtils.getVersionCode(App.appContext) + "_" + catid + "_" + getUid() + "_" + timeStr;
        String sign = "";
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] bytes = token.getBytes(StandardCharsets.UTF_8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] digest = md5.digest();
            // Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first. The
            // byte is sign-extended to int, so the mask after the shift matters: for byte -1, -1
            // >>> 4 is 0x0FFFFFFF, masked to 15, and with the low nibble of 15 it writes "ff".
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = digest[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            sign = new String(str);
        } catch (Exception e) {

        }
        // If hashing threw, sign still holds its empty starting value, and that is what goes under
        // sgin.
        params.put("sgin", sign);
        String value = ShareHelper.toJson(params);
        String base64 = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        // The order matters. 0 and 1 are replaced first so that the digits written for + and / are
        // not changed again. "a+/0=" becomes "a+/_=", then "a0/_=", then "a01_=", then "a01_.".
        // Newlines from DEFAULT encoding stay in the result.
        return base64.replace("0", "_").replace("1", "-").replace("+", "0").replace("/", "1").replace("=", ".");
    }

    public static String signWithNewMap(String catid) {
        // The map is created here, so only the keys signParams adds are signed and no caller's map
        // is changed.
        HashMap params = new HashMap<>();
        return signParams(params, catid);
    }

    /**
     * Writes a smaller copy of the image under the cache images folder and attaches it as part "0"
     * named image.png. It then adds a "param" field with the signParams output for a map that
     * holds catid. Each body gets a random UUID as its boundary.
     */
    public static MultipartBody buildUploadBody(File image, String catid) {
        String boundary = UUID.randomUUID().toString();
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
        HashMap params = new HashMap();
        params.put("catid", catid);
        File compressImage = image;
        try {
            // The copy keeps the source file name, so a later upload of a file with the same name
            // overwrites it.
            String lubanPath = App.appContext.getCacheDir().getPath() + File.separator + "images" + File.separator + compressImage.getName();
            File lubanFile = new File(lubanPath);
            File path = lubanFile.getParentFile();
            if (!path.exists()) {
                path.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(lubanPath);
                // The finally block flushes and closes the stream even when decoding or
                // compressing throws.
                Bitmap bitmap = AppUtils.decodeSampled(compressImage, 612, 816);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }
            // Reached only when writing succeeded. After an IOException, compressImage stays the
            // original file and the upload goes out uncompressed.
            compressImage = lubanFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaType fileType = MediaType.parse("multipart/form-data");
        RequestBody part = RequestBody.create(compressImage, fileType);
        builder.addFormDataPart("0", "image.png", part);
        //验证签名
        String signedBody = signParams(params, catid);
        builder.addFormDataPart("param", signedBody);
        return builder.build();
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, and getRetrofitInfo and create are
     * aliases of it. The logging interceptor is the shared NetworkConfig instance, and each call
     * sets its level to BODY.
     */
    public static ApiService createApi() {
        HttpLoggingInterceptor logging = NetworkConfig.loggingInterceptor;
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // NO_PROXY makes these connections ignore any system proxy, and connect, read and write
        // each time out after 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HeaderInterceptor(null))
                .addInterceptor(new NetworkConfig.RequestInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .retryOnConnectionFailure(true)
                .build();
        // The RxJava2 call adapter lets ApiService methods return Rx types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    public static ApiService getRetrofitInfo() {
        return createApi();
    }

    public static ApiService create() {
        return createApi();
    }

    /**
     * 支付宝授权请求的唯一标识
     */
    public static String getTargetId() {
        // Milliseconds as a string, so two calls in the same millisecond return the same id.
        return String.valueOf(System.currentTimeMillis());
    }

    public static EasyImage createImagePicker(Context context) {
        // Offers camera and gallery in one chooser, one image at a time, and picked files are not
        // copied into the public gallery. onPickResult reads only the first file, which matches
        // single selection.
        EasyImage picker = new EasyImage.Builder(context)
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .allowMultiple(false)
                .build();
        return picker;
    }

    public static void showPhotoChooser(BaseActivity act, EasyImage imagePicker) {
        // Index 0 is the camera and 1 the gallery, the positions PickerItemClickListener checks.
        // The dialog is passed to that listener so it can close itself when an item is chosen.
        String[] options = {"拍照上传", "在图库中选择照片"};
        ActionSheetDialog dialog = new ActionSheetDialog(act, options, null);
        dialog.isTitleShow(false)
                .lvBgColor(Color.WHITE)
                .widthScale(0.99f);
        // Dims the screen behind the sheet to half.
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();
        dialog.setOnOperItemClickL(new PickerItemClickListener(dialog, act, imagePicker));
    }

    public static void onPickResult(int requestCode, int resultCode, Intent data, EasyImage picker, ImageDialogCallback callback) {
        // Only request codes 34962 to 34964 go to the picker, so the caller can handle other codes
        // itself. callback must be an Activity because it is cast for handleActivityResult. Only
        // mediaFiles[0] is passed on.
        if (requestCode > 34961 && requestCode < 34965) {
            picker.handleActivityResult(requestCode, resultCode, data, (Activity) callback, new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                    MediaFile mediaFile = mediaFiles[0];
                    callback.file(mediaFile.getFile());
                }
            });
        }
    }

    public static BaseListAdapter<ImageBean> setupImageGrid(BaseActivity act, RecyclerView caseImages, ImageDialogCallback listener) {
        // Three columns with 8 dp spacing. The adapter starts empty, and the caller fills it
        // through the returned reference.
        caseImages.setLayoutManager(new GridLayoutManager(act, 3));
        caseImages.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dpToPx(8.0f)));
        BaseListAdapter<ImageBean> adapter = new ImageGridAdapter(act, listener);
        caseImages.setAdapter(adapter);
        return adapter;
    }

    /**
     * 图片网格的适配器，持有页面和图片对话框回调（预览、删除时使用）
     */
    public static class ImageGridAdapter extends BaseListAdapter<ImageBean> {
        public final BaseActivity activity;
        public final ImageDialogCallback dialog;

        public ImageGridAdapter(BaseActivity activity, ImageDialogCallback dialog) {
            super(R.layout.item_online_start_image, new ArrayList<>());
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void setViewData(BaseViewHolder helper, ImageBean data, int position) {
            // The source is chosen in order: a non-empty absolute path, then url. When both are
            // empty, catid is passed to Glide as the model, and only in that case is the close
            // button hidden.
            Object url;
            if (!AppUtils.isEmpty(data.getAbsolute())) {
                url = data.getAbsolute();
                helper.setVisible(R.id.item_online_start_close, true);
            } else if (AppUtils.isEmpty(data.getUrl())) {
                url = data.getCatid();
                helper.setVisible(R.id.item_online_start_close, false);
            } else {
                url = data.getUrl();
                helper.setVisible(R.id.item_online_start_close, true);
            }
            ImageView image = helper.getView(R.id.item_online_start_image);
            loadImage(image, url, R.mipmap.ic_case_placeholder);
            // Registers both views for the adapter's child-click handling, in addition to the Rx
            // listeners added in setEvent.
            helper.addOnClickListener(R.id.item_online_start_close, R.id.item_online_start_image);
        }

        @Override
        public void setEvent(BaseViewHolder helper, ImageBean data, int position) {
            // The bind-time position is captured in each listener, and both views are throttled to
            // one click per second.
            observeClicks(helper.getView(R.id.item_online_start_image), new PreviewClickListener(this, data, helper, position));
            observeClicks(helper.getView(R.id.item_online_start_close), new ImageCloseListener(this, position, data));
        }
    }

    /**
     * scaleX and scaleY share the same keyframes and duration, so the view scales evenly; for
     * scales 1, 1.2, 1 it grows by a fifth and returns. The set is returned unstarted.
     */
    public static AnimatorSet createPulseAnimator(final View view, long duration, float... scales) {
        AnimatorSet scaleAnimator = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scales);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scales);
        scaleAnimator.setDuration(duration);
        scaleAnimator.play(scaleX).with(scaleY);

        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the set ends it cancels itself and removes every listener from the set and
                // both animators, including any the caller added, so a later replay reports no
                // further events.
                scaleAnimator.cancel();
                scaleX.removeAllListeners();
                scaleY.removeAllListeners();
                scaleAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return scaleAnimator;
    }
}
