/*
 * Displays homework attachments as a grid of square tiles and routes taps to preview, playback or
 * deletion. The list comes from the caller and is changed in place. The mode field decides at bind
 * time whether each tile shows a delete button (1) or not (2), and showDeleteButtons and
 * hideDeleteButtons switch it and rebind everything. addPicture, addPictures and removePicture
 * edit the list and send the matching RecyclerView notifications; removePicture then tells the
 * OnItemDeleteListener. Each bound tile loads its image with Glide through a UrlCacheKey and calls
 * the optional OnPictureClickListener before acting on a tap.
 */
package app.homework.voice;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.picture.PicturePreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.homework.ActivityExtKt;
import app.router2.UriRouter;
import app.course.RoundedCorners;
import app.course.UrlCacheKey;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeworkPictureGridAdapter extends RecyclerView.Adapter<HomeworkPictureGridAdapter.PictureViewHolder> {
    public final Context context;
    public final List<HomeworkCommentPicture> pictures;
    /**
     * 1 shows a delete button on every tile and 2 hides them. It is read only in onBindViewHolder,
     * so a change takes effect only after a rebind.
     */
    public int mode;
    /**
     * Log tag for the debug lines written in onBindViewHolder.
     */
    public final String tag;
    /**
     * Optional: every call site checks it for null, so an unset listener just skips the callback.
     */
    public OnPictureClickListener pictureClickListener;
    /**
     * Optional: removePicture notifies it after both the list and the RecyclerView have been
     * updated.
     */
    public OnItemDeleteListener deleteListener;

    // Kotlin default-arguments form: bit 2 of the mask selects mode 1.
    public HomeworkPictureGridAdapter(Context context, List list, int mode, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, list, (defaultsMask & 4) != 0 ? 1 : mode);
    }

    public HomeworkPictureGridAdapter(Context context, List<HomeworkCommentPicture> homeworkPictureList) {
        // Defaults to mode 1, so the delete buttons start out visible.
        this(context, homeworkPictureList, 1);
    }

    public HomeworkPictureGridAdapter(@NonNull @NotNull Context context, @NotNull List<HomeworkCommentPicture> homeworkPictureList, int mode) {
        this.tag = "HomeworkPictureGridAdap";
        this.context = context;
        // The given list reference is stored, so addPicture and removePicture also change the list
        // the caller holds.
        this.pictures = homeworkPictureList;
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when an earlier item is removed.
        return position;
    }

    @NotNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the root are not applied;
        // onBindViewHolder sets the tile size on every bind.
        View view = LayoutInflater.from(this.context).inflate(R.layout.homework_picture_item, null);
        View viewToDisplay = view;
        Intrinsics.checkNotNullExpressionValue(viewToDisplay, "viewToDisplay");
        return new PictureViewHolder(viewToDisplay);
    }

    @Override
    public int getItemCount() {
        return this.pictures.size();
    }

    public final void addPicture(HomeworkCommentPicture homeworkPicture) {
        this.pictures.add(homeworkPicture);
        // The new item is always appended last, so only that final slot is announced as inserted.
        notifyItemInserted(this.pictures.size() - 1);
    }

    public final void removePicture(int position) {
        this.pictures.remove(position);
        notifyItemRemoved(position);
        // Rebinds the items from the removed slot onward, so their click handlers capture their
        // new, shifted positions.
        notifyItemRangeChanged(position, getItemCount());
        OnItemDeleteListener onItemDeleteListener = this.deleteListener;
        if (onItemDeleteListener == null) {
            return;
        }
        // Runs only after the list and the view are updated; the index passed is the removed
        // item's former position.
        onItemDeleteListener.onItemDeleted(position);
    }

    /**
     * Appends every picture at the end, in iteration order, through addPicture, so each one gets
     * its own insert notification.
     */
    public final void addPictures(int position, @NotNull List<HomeworkCommentPicture> homeworkPictures) {
        Intrinsics.checkNotNullParameter(homeworkPictures, "homeworkPictures");
        Iterator<HomeworkCommentPicture> it = homeworkPictures.iterator();
        while (it.hasNext()) {
            addPicture(it.next());
        }
    }

    public final void setOnPictureClickListener(@NotNull OnPictureClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.pictureClickListener = onClickListener;
    }

    public final void setOnItemDeleteListener(@NotNull OnItemDeleteListener onItemDeleteListener) {
        Intrinsics.checkNotNullParameter(onItemDeleteListener, "onItemDeleteListener");
        this.deleteListener = onItemDeleteListener;
    }

    /**
     * A full rebind is needed because button visibility is applied only in onBindViewHolder.
     */
    public final void showDeleteButtons() {
        this.mode = 1;
        notifyDataSetChanged();
    }

    /**
     * Mode 2: every delete button is hidden on the next rebind.
     */
    public final void hideDeleteButtons() {
        this.mode = 2;
        notifyDataSetChanged();
    }

    /**
     * Counts mediaType TYPE_PICTURE (3) only; items of other types are counted by neither this nor countVideos().
     */
    public final int countImages() {
        Iterator<HomeworkCommentPicture> it = this.pictures.iterator();
        int images = 0;
        while (it.hasNext()) {
            if (it.next().getMediaType() == HomeworkCommentPicture.TYPE_PICTURE) {
                images++;
            }
        }
        return images;
    }

    /**
     * Counts mediaType TYPE_VIDEO (1) only.
     */
    public final int countVideos() {
        Iterator<HomeworkCommentPicture> it = this.pictures.iterator();
        int videos = 0;
        while (it.hasNext()) {
            if (it.next().getMediaType() == HomeworkCommentPicture.TYPE_VIDEO) {
                videos++;
            }
        }
        return videos;
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the four child views of a tile, each looked up once per inflated view.
     * checkNotNullExpressionValue throws if a layout lacks one of the ids.
     */
    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        @NotNull public final View deleteButton;
        @NotNull public final View pictureContainer;
        @NotNull public final ImageView pictureImage;
        @NotNull public final ImageView videoIcon;

        public final ImageView getPictureImage() {
            return this.pictureImage;
        }

        public final View getPictureContainer() {
            return this.pictureContainer;
        }

        public final ImageView getVideoIcon() {
            return this.videoIcon;
        }

        public final View getDeleteButton() {
            return this.deleteButton;
        }

        public PictureViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.homework_picture);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.homework_picture)");
            this.pictureImage = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.homework_picture_delete);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.….homework_picture_delete)");
            this.deleteButton = findViewById2;
            View findViewById3 = itemView.findViewById(R.id.homework_video_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.homework_video_icon)");
            this.videoIcon = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.rl_homework_picture);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.rl_homework_picture)");
            this.pictureContainer = findViewById4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull HomeworkPictureGridAdapter.PictureViewHolder viewHolderGrid, int position) {
        Intrinsics.checkNotNullParameter(viewHolderGrid, "viewHolderGrid");
        final HomeworkCommentPicture picture = pictures.get(position);
        // In mode 1 the button is shown and its handler tells the click listener which kind of
        // item is going, chosen by mediaType, then removes the item. Any other mode hides the
        // button.
        if (this.mode == 1) {
            viewHolderGrid.getDeleteButton().setVisibility(View.VISIBLE);
            viewHolderGrid.getDeleteButton().setOnClickListener(v -> {
                if (picture.getMediaType() == 3) {
                    OnPictureClickListener onPictureClickListener = pictureClickListener;
                    if (onPictureClickListener != null) {
                        onPictureClickListener.onVideoDeleteRequested();
                    }
                } else {
                    OnPictureClickListener onPictureClickListener2 = pictureClickListener;
                    if (onPictureClickListener2 != null) {
                        onPictureClickListener2.onImageDeleteRequested();
                    }
                }
                // Uses the position captured at bind time; the range rebind in removePicture keeps
                // that captured value current for later tiles.
                removePicture(position);
            });
        } else {
            viewHolderGrid.getDeleteButton().setVisibility(View.GONE);
        }
        Log.d(this.tag, Intrinsics.stringPlus("onBindViewHolder: signedUrl ", picture.getSignedUrl()));
        Log.d(this.tag, Intrinsics.stringPlus("onBindViewHolder: signedCoverPictureUrl ", picture.getSignedCoverPictureUrl()));
        // Two square tiles per row: the screen width minus 45dp, halved with integer division. On
        // a 1080px-wide screen where 45dp is 135px, each side is (1080 - 135) / 2 = 472px.
        int imageWidth = (ActivityExtKt.getScreenWidth(this.context) - ActivityExtKt.dipToPx(this.context, 45f)) / 2;
        viewHolderGrid.getPictureContainer().getLayoutParams().width = imageWidth;
        viewHolderGrid.getPictureContainer().getLayoutParams().height = imageWidth;
        // mediaType 3 is drawn from its signed URL with the video icon hidden. Every other type
        // shows its cover picture with the video icon visible and plays on tap.
        if (picture.getMediaType() == 3) {
            viewHolderGrid.getVideoIcon().setVisibility(View.INVISIBLE);
            String signedUrl = picture.getSignedUrl();
            if (signedUrl == null) {
                // A fixed literal replaces a null URL, so Glide always gets a non-null key; the
                // placeholder drawable shows while loading.
                signedUrl = "1234";
            }
            Glide.with(context).load(new UrlCacheKey(signedUrl)).apply(RequestOptions.bitmapTransform(new RoundedCorners(ActivityExtKt.dipToPx(this.context, 5f)))).placeholder(R.mipmap.home_work_picture_placeholder).into(viewHolderGrid.getPictureImage());
            viewHolderGrid.getPictureImage().setOnClickListener(v -> {
                OnPictureClickListener onPictureClickListener = pictureClickListener;
                if (onPictureClickListener != null) onPictureClickListener.onPreviewRequested();

                // Collects the signed URL of every mediaType 3 item whose URL is not null, and
                // maps the tapped adapter position to its index in that list. For items [cover, a,
                // null-url, b] tapped at position 3, the list is [a, b] and index is 1. If the
                // tapped item's URL is null, index stays 0.
                final ArrayList<String> array = new ArrayList<>();
                int index = 0;
                int i = 0;
                for (HomeworkCommentPicture aPicture : pictures) {
                    if (aPicture.getMediaType() == 3) {
                        String signedUrl2 = aPicture.getSignedUrl();
                        if (signedUrl2 != null) {
                            array.add(signedUrl2);
                            if (i == position) {
                                index = array.size() - 1;
                            }
                        }
                    }
                    i++;
                }
                // When no URL was collected, no activity opens, but the listener has already been
                // notified.
                if (!array.isEmpty()) {
                    PicturePreviewActivity.Companion.start(this.context, index, array);
                }
            });
        } else {
            viewHolderGrid.getVideoIcon().setVisibility(View.VISIBLE);
            String signedCoverPictureUrl = picture.getSignedCoverPictureUrl();
            Glide.with(this.context).load(new UrlCacheKey(signedCoverPictureUrl == null ? "2345" : signedCoverPictureUrl)).apply(RequestOptions.bitmapTransform(new RoundedCorners(ActivityExtKt.dipToPx(this.context, 5f)))).placeholder(R.mipmap.home_work_picture_placeholder).into(viewHolderGrid.getPictureImage());
            viewHolderGrid.getPictureImage().setOnClickListener(v -> {
                try {
                    OnPictureClickListener onPictureClickListener = pictureClickListener;
                    if (onPictureClickListener != null) onPictureClickListener.onVideoPlayRequested();
                    // The play callback has already fired even when there is no URL; only the
                    // routing is skipped.
                    if (picture.getSignedUrl() == null) {
                        return;
                    }
                    // Encoded twice, so a '/' becomes %2F and then %252F. The decode below removes
                    // one layer and is used only for the log line.
                    String encode = URLEncoder.encode(URLEncoder.encode(picture.getSignedUrl(), "UTF-8"), "UTF-8");
                    String decode = URLDecoder.decode(encode, "UTF-8");
                    Log.d(this.tag, Intrinsics.stringPlus("onBindViewHolder: decode  ", decode));
                    String url = Intrinsics.stringPlus("jalroria-jigou://common/simpleVideo?url=", encode);
                    UriRouter.INSTANCE.openUri(context, url);
                } catch (Throwable thrown) {
                    // The encode and decode calls declare UnsupportedEncodingException, which a
                    // click lambda cannot throw, so it is rethrown unchecked and unwrapped.
                    throw sneakyThrow(thrown);
                }
            });
        }
    }

    /**
     * Each callback fires before the adapter carries out its own action for that tap, and none of
     * them can stop that action.
     */
    public interface OnPictureClickListener {
        void onPreviewRequested();
        void onImageDeleteRequested();
        void onVideoPlayRequested();
        void onVideoDeleteRequested();
    }
}
