package app.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.list.BlueMessageAdapter;
import app.compat2.ThemeSupportFragment;
import app.debug.EvvolioLog;

/**
 * The page the blue tip opens on top of the message home ("IMBlueMessageFragment"): the blue
 * messages as a list, each opening its link in the app.
 */
public class BlueMessageFragment extends ThemeSupportFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EvvolioLog.info("IMBlueMessageFragment", "onCreateView");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BlueMessageAdapter adapter = new BlueMessageAdapter();
        adapter.activity = requireActivity();
        adapter.items = new ArrayList<>();
        list.setAdapter(adapter);
        // The page lies over the home list: it takes the touches so they do not reach the list below.
        list.setClickable(true);
        return list;
    }
}
