/*
 * Click handler for one picture cell in the material library list. It counts the publisher's
 * pictures whose picSource is not 3 to work out how many more can be picked. For the ninth cell of
 * a list longer than nine, it opens MaterialLibImageActivity with the full list; otherwise it
 * opens ImagePreviewActivity on the tapped picture. Both paths send a pingback first and pass the
 * URLs of all adapter pictures and of the comment view's current selection.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.publisher.ui.CommentPublisherView;
import app.store.GlobalStore;

import com.iqiyi.sns.photo.selector.ui.activity.ImagePreviewActivity;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.impl.page.MaterialLibImageActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final PicAdapter adapter;
    public final boolean isMyClick;
    public final int position;
    public final PictureData picture;

    public ImagePreviewClickListener(int i, PictureData pictureData, PicAdapter picAdapter, boolean z) {
        this.adapter = picAdapter;
        this.position = i;
        this.isMyClick = z;
        this.picture = pictureData;
    }

    @Override
    public final void onClick(View view) {
        CommentPublisherView publisherView = this.adapter.publisherView;
        CommentMaterialLibView commentView = this.adapter.commentView;
        Context context = this.adapter.context;
        List<PictureData> pictureDataList = publisherView.getPictureDataList();
        // Counts the pictures already in the publisher that do not come from source 3
        int count = 0;
        // A null list from the publisher counts as zero pictures.
        if (pictureDataList != null) {
            for (PictureData pictureData : pictureDataList) {
                if (pictureData.picSource != 3) {
                    count++;
                }
            }
        }
        // With 12 pictures, tapping position 8 takes the "more" path below. Tapping position 3, or
        // any position when there are 9 or fewer pictures, opens the preview.
        if (this.adapter.pictures.size() <= 9 || this.position != 8) {
            PingbackUtils.sendPingback("20", "inspir_source", "inspir_singlepic", this.isMyClick ? "singlepic_my_click" : "singlepic_ai_click", this.adapter.pingbackParams);
            ArrayList<String> arrayList = new ArrayList<>();
            for (PictureData pictureData : this.adapter.pictures) {
                arrayList.add(pictureData.url);
            }
            // The full URL list goes through GlobalStore.CACHE under "all_image_list" instead of
            // the intent; only the selected URLs travel as an extra.
            GlobalStore.CACHE.put("all_image_list", arrayList);
            ArrayList<String> arrayList2 = new ArrayList<>();
            for (PictureData pictureData : commentView.getSelectedImgs()) {
                arrayList2.add(pictureData.url);
            }
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("source_id", "CommentMaterialLibView");
            intent.putExtra("withCheckBox", true);
            // The remaining quota is the maximum minus the counted pictures: a maximum of 9 with 2
            // counted pictures allows 7 more selections.
            intent.putExtra("select_max_picture_num", publisherView.getMaxPicNum() - count);
            intent.putStringArrayListExtra("select_image_urls", arrayList2);
            // Index of this picture within adapter.pictures, found by equality rather than taken
            // from the stored position.
            intent.putExtra("image_index", CollectionsKt.indexOf(this.adapter.pictures, picture));
            intent.putExtra("key_pingback_params", "s2=inspir_source&s3=inspir_singlepic");
            intent.putExtra("pubGifSelected", publisherView.isSingleGif());
            context.startActivity(intent);
            return;
        }
        PingbackUtils.sendPingback("20", "inspir_source", "inspir_sourpic", "more_click", this.adapter.pingbackParams);
        ArrayList<String> arrayList3 = new ArrayList<>();
        for (PictureData pictureData : this.adapter.pictures) {
            arrayList3.add(pictureData.url);
        }
        ArrayList<String> arrayList4 = new ArrayList<>();
        for (PictureData pictureData : commentView.getSelectedImgs()) {
            arrayList4.add(pictureData.url);
        }
        Intent intent2 = new Intent(context, MaterialLibImageActivity.class);
        intent2.putStringArrayListExtra("data", arrayList3);
        intent2.putStringArrayListExtra("selected", arrayList4);
        // Same remaining quota as in the preview path.
        intent2.putExtra("remainCount", publisherView.getMaxPicNum() - count);
        intent2.putExtra("pingback", this.adapter.pingbackParams);
        intent2.putExtra("hasGif", publisherView.isSingleGif());
        context.startActivity(intent2);
    }
}
