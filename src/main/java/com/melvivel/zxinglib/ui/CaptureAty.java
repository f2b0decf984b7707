package com.melvivel.zxinglib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;
import com.melvivel.zxinglib.R;

import unnamed.BeepPlayer;

/**
 * The QR reader of the zxing module: the camera's frames are decoded through zxing-lite, and the
 * first code read is answered, with a beep, as codedContent. Manual entry answers "Input"; back
 * closes the reader with no answer.
 */
public class CaptureAty extends BarcodeCameraScanActivity implements View.OnClickListener {

    private BeepPlayer beepPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beepPlayer = new BeepPlayer(this);
        beepPlayer.setBeepEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        super.initUI();
        findViewById(R.id.ll_back_scan).setOnClickListener(this);
        findViewById(R.id.ll_input_capture).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepPlayer.updateBeepPlayer();
    }

    @Override
    protected void onDestroy() {
        beepPlayer.close();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_capture;
    }

    @Override
    public int getPreviewViewId() {
        return R.id.sf_capture;
    }

    @Override
    public int getViewfinderViewId() {
        return R.id.scanner_capture;
    }

    @Override
    public int getFlashlightId() {
        return View.NO_ID;
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS);
        decodeConfig.setFullAreaScan(true);
        return new QRCodeAnalyzer(decodeConfig);
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        beepPlayer.playBeepAndVibrate();
        answer(result.getResult().getText());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back_scan) {
            finish();
        } else if (id == R.id.ll_input_capture) {
            answer("Input");
        }
    }

    private void answer(String codedContent) {
        setResult(RESULT_OK, new Intent().putExtra("codedContent", codedContent));
        finish();
    }
}
