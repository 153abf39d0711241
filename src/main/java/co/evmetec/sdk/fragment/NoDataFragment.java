package co.evmetec.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evmetec.sdk.LayoutIds;

/**
 * Shown when there is nothing to list (no card contents, no pre-order cards).
 */
public class NoDataFragment extends Fragment {
    public static NoDataFragment newInstance() {
        return new NoDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_no_data, container, false);
    }
}
