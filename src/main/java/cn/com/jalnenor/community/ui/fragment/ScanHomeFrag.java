package cn.com.jalnenor.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.jalnenor.community.databinding.FragScanBinding;

import com.melvivel.zxinglib.ui.CaptureAty;

/**
 * The scan screen's first page: back closes the screen, next opens the QR reader, whose answer
 * (request 10086) the screen binds.
 */
public class ScanHomeFrag extends Fragment {

    private Activity activity;

    /** The system re-creates the fragment through this constructor; onCreateView takes the host. */
    public ScanHomeFrag() {
    }

    private ScanHomeFrag(Activity activity) {
        this.activity = activity;
    }

    public static ScanHomeFrag newInstance(Activity activity, String param1, String param2) {
        return new ScanHomeFrag(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragScanBinding binding = FragScanBinding.inflate(inflater, container, false);
        activity = requireActivity();
        binding.llBackScanFrag.setOnClickListener(v -> activity.finish());
        binding.tvNextScanFrag.setOnClickListener(v ->
                activity.startActivityForResult(new Intent(activity, CaptureAty.class), 10086));
        return binding.getRoot();
    }
}
