/*
 * Carries a video element through Parcels and theme refreshes. writeToParcel writes the common
 * fields, then the images, buttons, metas, end layer block and layers map, and the Parcel
 * constructor reads them in the same order. checkAndRefreshTheme passes the theme to every image,
 * button and meta before the element's own fields. The button grouping maps are transient and are
 * never written to the Parcel.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.basecard.v3.data.component.Block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A video element of a block, with its own images, buttons and metas, and the blocks shown over
 * it: the end layer block, or layers by name. buttonItemMap / buttonItemArray group the buttons by
 * id after parsing.
 */
public class Video extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public List<Image> imageItemList;
    public List<Button> buttonItemList;
    public List<Meta> metaItemList;
    public Block endLayerBlock;
    public Map<String, Block> layers;

    public transient LinkedHashMap<String, List<Button>> buttonItemMap;
    public transient ArrayList<List<Button>> buttonItemArray;

    public Video() {
    }

    public Video(Parcel in) {
        super(in);
        imageItemList = in.createTypedArrayList(Image.CREATOR);
        buttonItemList = in.createTypedArrayList(Button.CREATOR);
        metaItemList = in.createTypedArrayList(Meta.CREATOR);
        endLayerBlock = in.readParcelable(Block.class.getClassLoader());
        // The layer count doubles as a null marker. -1, written for a null map, leaves layers
        // null, while 0 gives an empty map. For example, two layers arrive as 2 followed by two
        // key/block pairs.
        int layerCount = in.readInt();
        if (layerCount >= 0) {
            layers = new LinkedHashMap<>(layerCount);
            for (int i = 0; i < layerCount; i++) {
                layers.put(in.readString(), in.readParcelable(Block.class.getClassLoader()));
            }
        }
    }

    @Override
    public boolean checkAndRefreshTheme(String theme) {
        refreshAll(imageItemList, theme);
        refreshAll(buttonItemList, theme);
        refreshAll(metaItemList, theme);
        // Child elements are refreshed first; the element's own theme check then supplies the
        // returned value.
        return super.checkAndRefreshTheme(theme);
    }

    /**
     * Skips a null list and null items, so a video without images, buttons or metas, or with null
     * entries, is refreshed without failing.
     */
    private static void refreshAll(List<? extends Element> elements, String theme) {
        if (elements != null) {
            for (Element element : elements) {
                if (element != null) {
                    element.checkAndRefreshTheme(theme);
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(imageItemList);
        dest.writeTypedList(buttonItemList);
        dest.writeTypedList(metaItemList);
        dest.writeParcelable(endLayerBlock, flags);
        // Writing -1 for a null map lets the reader keep layers null. Entries follow in the map's
        // iteration order, each as its key and then its block.
        if (layers == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(layers.size());
            for (Map.Entry<String, Block> entry : layers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
