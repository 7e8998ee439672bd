/*
 * Sends Android ACTION_SEND share intents to specific apps and builds the list of apps that can
 * receive a share. Each per-app method finds that package's send activity with queryResolveInfo.
 * It then turns the file path into a Uri with getShareUri, which uses the media store row or
 * inserts one, or else falls back to a file Uri. Finally it hands off to startShareIntent, which
 * targets that exact component. getShareTargets lists every ACTION_SEND handler except this app's
 * own package, and it can move packages found in PRIORITY_PACKAGES to the front in that list's
 * order.
 */
package com.torrorex.utils.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share工具类
 */

public class ShareHelper {

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * IMAGE_MIME and VIDEO_MIME are compared by exact string in getShareUri and startShareIntent
     * to decide whether a file stream is attached; any other type is shared as plain text.
     */
    public final static String VIDEO_MIME = "video/*";
    public final static String IMAGE_MIME = "image/*";
    public final static String TEXT_MIME = "text/plain";
    public final static String EMPTY = "";
    /**
     * queryShareActivities filters this package out so the share list does not offer the app
     * itself.
     */
    public final static String OWN_PACKAGE = "com.torrorex.faceswaper";

    public final static String FACEBOOK_PACKAGE = "com.facebook.katana";
    public final static String TWITTER_PACKAGE = "com.twitter.android";
    public final static String INSTAGRAM_PACKAGE = "com.instagram.android";
    public final static String WHATSAPP_PACKAGE = "com.whatsapp";
    public final static String MESSENGER_PACKAGE = "com.facebook.orca";
    public final static String WECHAT_PACKAGE = "com.tencent.mm";
    public final static String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * A package's index here is its sort key in buildShareTargets, and a lower index appears
     * earlier; the list is consulted only when getShareTargets is called with noOmit false.
     */
    private static final ArrayList PRIORITY_PACKAGES = new ArrayList<String>() {
        {
            // keep the priority order
            add(INSTAGRAM_PACKAGE);
            add(FACEBOOK_PACKAGE);
            add(TWITTER_PACKAGE);
            add("com.snapchat.android");
            add("com.yahoo.mobile.client.android.flickr");
            add("com.pinterest");
            add("com.enflick.android.TextNow");
            add("com.pinger.textfree");
            add("com.sgiggle.production");
            add("com.oovoo");
            add("tv.periscope.android");
            add("com.tumblr");

            add("com.badoo.mobile");
            add("com.pof.android");
            add("co.vine.android");
            add("com.linkedin.android");

            add("com.eharmony");
            add("com.myyearbook.m");
            add("com.match.android.matchmobile");
            add("com.gogii.textplus");
            add("me.dingtone.app.im");
            add("younow.live");
            add("com.zoosk.zoosk");
            add("com.stupeflix.legend");
            add("com.magicjack");


            add("com.tappple.followersplus");
            add("sh.whisper");
            add("com.fsp.android.c");
            add("com.okcupid.okcupid");

            add("com.phhhoto.android");
            add("com.jnj.mocospace.android");
            add("com.pinger.textfree.call");

            add("com.skout.android");
            add("com.whatisone.afterschool");

            add("com.chatous.pointblank");
            add("com.redcactus.repost");

            add("com.taggedapp");
            add("com.nextdoor");
            add("com.fsp.android.friendlocator");
            add("com.google.android.apps.plus");
            add("com.appriss.mobilepatrol");
            add("com.free.emojikeyboard");

            add("gobin.hyutlc_nhueicn.fadesube.hu.instalike.vadubi_jasera.ravaronet");
            add("com.science.wishboneapp");
            add("com.loudtalks");
            add("com.imvu.mobilecordova");
            add("com.timehop");
            add("com.mico");
            add("com.FunForMobile.main");
            add("com.pizzaentertainment.omegle");
            add("com.explore.web.browser");
            add("com.mate1.DatingApp");
            add("com.synergetechsolutions.nearbylive");
            add("com.meetup");
            add("com.facebook.Mentions");
            add("com.kickstarter.kickstarter");
            add("com.textmeinc.freetone");
            add("com.repost");
            add("com.ipart.android");
            add("com.unearby.sayhi");
            add("com.ilocatemobile.track");
            add(WECHAT_PACKAGE);
            add(WEIBO_PACKAGE);
            add("com.torrorex.photo");
        }
    };

    /**
     * Returns silently when no ACTION_SEND activity of the package accepts the type, for example
     * when the app is not installed; otherwise the first matching activity in query order receives
     * the share.
     */
    public static void shareToInstagram(Context context, String type,
                                        String mContent, String filePath) {
        String pkgName = INSTAGRAM_PACKAGE;
        ResolveInfo r = findResolveInfo(context, type, pkgName);
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, pkgName, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    /**
     * Same lookup, silent return and launch as shareToInstagram, aimed at WHATSAPP_PACKAGE.
     */
    public static void shareToWhatsApp(Context context, String type,
                                       String mContent, String filePath) {
        String pkgName = WHATSAPP_PACKAGE;
        ResolveInfo r = findResolveInfo(context, type, pkgName);
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, pkgName, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    /**
     * Same lookup, silent return and launch as shareToInstagram, aimed at MESSENGER_PACKAGE.
     */
    public static void shareToMessenger(Context context, String type,
                                        String mContent, String filePath) {
        String pkgName = MESSENGER_PACKAGE;
        ResolveInfo r = findResolveInfo(context, type, pkgName);
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, pkgName, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    /**
     * Uses the native send activity when one accepts the type; otherwise it opens a web share page
     * in a browser, and that fallback carries only mContent and ignores filePath.
     */
    public static void shareToTwitter(Context context, String type,
                                      String mContent, String filePath) {
        ResolveInfo r = findResolveInfo(context, type, TWITTER_PACKAGE);
        if (r != null && r.activityInfo != null) {
            Uri mediaUri = getShareUri(context, type, filePath);
            startShareIntent(
                    context, TWITTER_PACKAGE, r.activityInfo.name, type, mContent, mediaUri
            );
        } else {
            // Any failure to open the page, such as no activity handling the VIEW intent, is
            // swallowed, so the caller sees no result either way.
            try {
                String url = "https://twitter.com/intent/tweet?text=" +
                        mContent + "&hashtags=" + "";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception | Error ignore) {
            }
        }
    }

    /**
     * Unlike shareToTwitter, the web fallback opens the sharer page without passing mContent or
     * filePath.
     */
    public static void shareToFacebook(Context context, String type,
                                       String mContent, String filePath) {
        ResolveInfo r = findResolveInfo(context, type, FACEBOOK_PACKAGE);
        if (r != null && r.activityInfo != null) {
            Uri mediaUri = getShareUri(context, type, filePath);
            startShareIntent(
                    context, FACEBOOK_PACKAGE, r.activityInfo.name, type, mContent, mediaUri
            );
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php"));
                context.startActivity(intent);
            } catch (Exception | Error ignore) {
            }
        }
    }

    /**
     * An exact activity class is given so the chat-share activity is chosen, rather than whichever
     * activity of the package the package manager lists first.
     */
    public static void shareToWeChat(Context context, String type,
                                     String mContent, String filePath) {
        ResolveInfo r = queryResolveInfo(context, type, WECHAT_PACKAGE
                , "com.tencent.mm.ui.tools.ShareImgUI"
        );
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, WECHAT_PACKAGE, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    /**
     * Same as shareToWeChat, but the class name selects the timeline-share activity of the same
     * package.
     */
    public static void shareToWeChatTimeline(Context context, String type,
                                             String mContent, String filePath) {
        ResolveInfo r = queryResolveInfo(context, type, WECHAT_PACKAGE
                , "com.tencent.mm.ui.tools.ShareToTimeLineUI"
        );
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, WECHAT_PACKAGE, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    /**
     * Same lookup, silent return and launch as shareToInstagram, aimed at WEIBO_PACKAGE.
     */
    public static void shareToWeibo(Context context, String type, String mContent, String filePath) {
        ResolveInfo r = findResolveInfo(context, type, WEIBO_PACKAGE);
        if (r == null || r.activityInfo == null) {
            return;
        }

        Uri mediaUri = getShareUri(context, type, filePath);
        startShareIntent(
                context, WEIBO_PACKAGE, r.activityInfo.name, type, mContent, mediaUri
        );
    }

    private static ResolveInfo findResolveInfo(Context context, String type, String packageName) {
        // An empty class name acts as a wildcard in queryResolveInfo and matches any activity of
        // the package.
        return queryResolveInfo(context, type, packageName, EMPTY);
    }

    /**
     * 根据“包名“找到对应的ResolveInfo
     */
    private static ResolveInfo queryResolveInfo(Context context,
                                                String type, String packageName, String className) {
        // A null or empty package returns null before the package manager is queried.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);

        // Lists every activity accepting ACTION_SEND for this MIME type. The first one whose
        // package matches, and whose class matches when a class is given, is returned, so with no
        // class the pick depends on the order the package manager returns.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : infos) {
            // Entries without activity info cannot be matched by package, so they are skipped.
            if (ri.activityInfo == null) {
                continue;
            }

            if (TextUtils.equals(packageName, ri.activityInfo.packageName)) {
                if (TextUtils.isEmpty(className) || TextUtils.equals(className, ri.activityInfo.name)) {
                    return ri;
                }
            }
        }

        return null;
    }

    /**
     * Both branches return every queried target; the flag only chooses between raw query order
     * (noOmit true) and priority ordering (noOmit false).
     */
    public static List<ShareTarget> getShareTargets(
            Context context, String type, boolean noOmit
    ) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = queryShareActivities(pm, type);

        List<ShareTarget> result = !noOmit ?
                buildShareTargets(infos, PRIORITY_PACKAGES, pm) :
                buildShareTargets(infos, null, pm);
        return result;
    }

    /**
     * Starts an explicit share to one component and returns without doing anything if the package
     * or class is empty.
     */
    public static void startShareIntent(
            Context context, String packageName, String className,
            String type, String mediaText, Uri mediaUri
    ) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return;
        }

        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setComponent(new ComponentName(packageName, className));
        mIntent.setType(type);
        // The match is exact, so a type such as "image/png" falls to the text branch and is sent
        // as text/plain with mediaText, with no stream attached.
        if (IMAGE_MIME.equals(type) || VIDEO_MIME.equals(type)) {
            mIntent.putExtra(Intent.EXTRA_STREAM, mediaUri);
        } else {
            // Text shares carry mediaText as the intent's text extra.
            mIntent.setType(TEXT_MIME);
            mIntent.putExtra(Intent.EXTRA_TEXT, mediaText);
        }

        // Launch failures, such as the activity being gone or not exported, are caught and only
        // printed, so callers get no signal.
        try {
            context.startActivity(mIntent);
        } catch (Exception | Error ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 生成可用的分享APP列表
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<ShareTarget> buildShareTargets(
            final List<ResolveInfo> infos, final List<String> priorities, PackageManager pm
    ) {
        // Each target loads its label and icon from the package manager, which runs once per
        // resolved activity.
        List<ShareTarget> list = new ArrayList<ShareTarget>();
        // A null or empty priority list keeps the query order unchanged.
        if (null == priorities || priorities.isEmpty()) {
            for (ResolveInfo info : infos) {
                ShareTarget target = new ShareTarget(
                        info.loadLabel(pm).toString(), info.loadIcon(pm),
                        info.activityInfo.packageName, info.activityInfo.name
                );
                list.add(target);
            }
        } else {
            int len = 0;
            for (ResolveInfo info : infos) {
                ShareTarget target = new ShareTarget(
                        info.loadLabel(pm).toString(), info.loadIcon(pm),
                        info.activityInfo.packageName, info.activityInfo.name
                );
                // Priority hits are inserted at index 0, so the first len entries hold them in
                // reverse query order and the rest follow in query order.
                if (priorities.contains(info.activityInfo.packageName)) {
                    list.add(0, target);
                    len++;
                } else {
                    list.add(target);
                }
            }

            // bubble sort the prioritized targets at the head by their order in the priority list
            if (len > 0) {
                // Bubble sort over only the first len entries, keyed by index in priorities. With
                // priorities [A,B,C] and query order [A,X,C], insertion yields [C,A,X] and len is
                // 2. Comparing C (2) with A (0) swaps them, giving [A,C,X].
                for (int i = 0; i < len - 1; i++) {
                    for (int j = 0; j < len - 1 - i; j++) {
                        ShareTarget st1 = list.get(j);
                        ShareTarget st2 = list.get(j + 1);
                        if (priorities.indexOf(st1.packageName) > priorities.indexOf(st2.packageName)) {
                            // The swap places a copy of st1 at j+1, which has the same effect as
                            // swapping the references.
                            ShareTarget stt = new ShareTarget(
                                    st1.label, st1.icon, st1.packageName, st1.className
                            );
                            list.set(j, st2);
                            list.set(j + 1, stt);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 查询可发送指定类型的APP, 除自身
     */
    private static List<ResolveInfo> queryShareActivities(PackageManager pm, String type) {
        // CATEGORY_DEFAULT is added so the query matches the activities that an implicit
        // ACTION_SEND launch could reach.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(type);

        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : infos) {
            // Reads activityInfo.packageName with no null check, unlike queryResolveInfo.
            if (!OWN_PACKAGE.equals(info.activityInfo.packageName)) {
                result.add(info);
            }
        }

        return result;
    }

    /**
     * 判断应用程序是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Returns true only when getApplicationInfo finds the package; a not-found package prints
        // the exception and returns false, as does a null package manager.
        boolean fl = false;
        PackageManager pm = context.getPackageManager();
        if (null != pm) {
            try {
                pm.getApplicationInfo(packageName, 0);
                fl = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fl;
    }

    /**
     * 指定类型的待分享Uri
     */
    public static Uri getShareUri(Context context, String type, String path) {
        // Video and image types first try the media store; other types, or a null lookup result,
        // fall back to a file Uri of the path.
        Uri uri = null;
        if (VIDEO_MIME.equals(type)) {
            uri = getVideoUri(context, path);
        } else if (IMAGE_MIME.equals(type)) {
            uri = getImageUri(context, path);
        }

        // The path must be non-null even for text shares, because the fallback builds a File from
        // it and new File(null) throws NullPointerException.
        return (uri != null) ? uri : Uri.fromFile(new File(path));
    }

    /**
     * 查询视频文件在媒体库中的content:// Uri
     * 若查询不到且文件存在, 将插入到“媒体库”的“视频”中
     */
    public static Uri getVideoUri(Context context, String path) {
        // An empty path returns null without a query.
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            ContentResolver resolver = context.getContentResolver();
            // The selection "DATA in (?)" with a single argument is an exact match on the stored
            // file path.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + " in (?)",
                    new String[]{path},
                    null
            );
            if (null != cursor && cursor.moveToFirst()) {
                int i = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int id = cursor.getInt(i);
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), String.valueOf(id));
            } else if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * 查询图片文件在媒体库中的content:// Uri
     * 若查询不到且文件存在, 将插入到“媒体库”的“图片”中
     */
    public static Uri getImageUri(Context context, String path) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + " in (?)",
                    new String[]{path},
                    null
            );
            if (null != cursor && cursor.moveToFirst()) {
                int i = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(i);
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), String.valueOf(id));
            } else if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }
}
