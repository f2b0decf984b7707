/*
 * Draws a GPS track widget: a stretched background, the route polyline, a heading-rotated marker
 * and a direction label. It has two modes. When the data source supplies gnrmcList, setTrack fits
 * the whole route once by centre and scale, and each draw splits it at the current fix into
 * traveled and upcoming paths. When the list is null, real-time mode appends each fix from
 * setPosition to a rolling list and refits it every frame in getRtPath. setRealTimeData switches
 * drawing on and off and feeds fixes. drawTrack reads markerBitmap without a check, so it must be
 * set before the first enabled draw.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.arview.R;
import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.gpstpl.location.Gnrmc;
import com.dalterex.libs.gpstpl.model.VLatlng;
import com.dalterex.libs.ui.ITplChildViewController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹控件。
 * */
public class TrackWidget extends View implements ITplChildViewController {
    /**
     * Shrinks the fitting radius computed in onSizeChanged.
     */
    public static final float TRACK_SCALE = 0.9f;
    /**
     * Cap on the rolling real-time list; setPosition drops the oldest fix past this count.
     */
    public static final int MAX_TRACK_POINTS = 90;
    public final Context context;
    //轨迹画笔
    public Paint trackPaint;
    //背景符号画笔
    public Paint fillPaint;

    public TextPaint directionTextPaint;				//方向画笔
    public final List<Gnrmc> trackPoints = new ArrayList<>();
    public int heading;
    public Gnrmc currentGnrmc;
    public Bitmap markerBitmap;
    public String directionText = "0°";
    /**
     * Last projected point of the real-time path, where the marker is drawn in that mode.
     */
    public float trackEndX, trackEndY;
    /**
     * Bounding-box centre of the full route from setTrack; projectToScreen maps it to the view
     * centre.
     */
    public double centerLongitude, centerLatitude;
    @ColorInt
    public int traveledColor;							//走过部分轨道的颜色
    @ColorInt
    public int upcomingColor;						//还未走部分轨道的颜色

    public Bitmap backgroundBitmap;
    public Path traveledPath, upcomingPath;
    public Matrix matrix;
    public boolean isDrawEnabled;
    public int viewWidth, viewHeight;
    /**
     * Pixels per degree. setTrack sets it for the full route, and getRtPath overwrites it on every
     * real-time draw.
     */
    public double scale;
    public boolean isRealTime;
    public float textHeight;
    /**
     * Buffer reused by getPaths so projecting points needs no new arrays.
     */
    public float[] pointBuffer;
    public int centerX, centerY;
    public int trackRadius;
    public TrackWidget(Context context) {
        this(context, null);
    }

    public TrackWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TrackWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }
    public final void initPaints() {
        this.trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        //符号填充画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        //方向字体画笔
        directionTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        directionTextPaint.setTextAlign(Paint.Align.CENTER);
        directionTextPaint.setStyle(Paint.Style.FILL);
        directionTextPaint.setAntiAlias(true);
        this.pointBuffer = new float[2];
        this.traveledPath = new Path();
        this.upcomingPath = new Path();
        this.matrix = new Matrix();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (isDrawEnabled) {
            drawTrack(canvas);
        }
    }
    /**
     * The radius is the half-diagonal of a square of the smaller half-size, times 0.9: for
     * 400x300, min 150 gives sqrt(45000) = 212.1, then 190. The track is refitted to the new
     * radius from a copy, because setTrack clears trackPoints before adding. In real-time mode,
     * re-applying currentGnrmc appends it to the list once more.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;
        int minSize = Math.min(centerX, centerY);
        trackRadius = (int) (Math.sqrt(minSize * 2 * minSize) * TRACK_SCALE);
        setTrack(new ArrayList<>(trackPoints));
        setPosition(currentGnrmc);
    }
    /**
     * The background is stretched to the full view. The marker is rotated about its own centre by
     * heading, then moved to the path end (real time), the current fix's projection, or the view
     * centre. The label's baseline is at y = textHeight.
     */
    public final void drawTrack(Canvas canvas) {
        if (backgroundBitmap != null) {
            this.matrix.reset();
            this.matrix.setScale((float) viewWidth / backgroundBitmap.getWidth(), (float) viewHeight / backgroundBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, matrix, this.fillPaint);
        }
        if(isRealTime) {
            trackPaint.setColor(this.traveledColor);
            final Path path = getRtPath();
            if (path != null) {
                canvas.drawPath(path, trackPaint);
            }
        } else {
            Path paths[] = getPaths();
            if (!paths[0].isEmpty()) {
                trackPaint.setColor(this.traveledColor);
                canvas.drawPath(paths[0], trackPaint);
            }
            if (!paths[1].isEmpty()) {
                trackPaint.setColor(this.upcomingColor);
                canvas.drawPath(paths[1], trackPaint);
            }
        }

        this.matrix.reset();
        this.matrix.preRotate(this.heading, markerBitmap.getWidth() / 2f, markerBitmap.getHeight() / 2f);
        if (isRealTime){
            this.matrix.postTranslate(trackEndX - markerBitmap.getWidth() / 2.0F, trackEndY - markerBitmap.getHeight() / 2.0F);
        } else {
            if (currentGnrmc != null) {
                final float[] point = projectToScreen(currentGnrmc.latlng, null);
                this.matrix.postTranslate(point[0] - markerBitmap.getWidth() / 2.0F, point[1] - markerBitmap.getHeight() / 2.0F);
            } else {
                this.matrix.postTranslate(centerX - markerBitmap.getWidth() / 2.0F, centerY - markerBitmap.getHeight() / 2.0F);
            }

        }
        canvas.drawBitmap(markerBitmap, matrix, fillPaint);
        canvas.drawText(this.directionText, centerX, textHeight, directionTextPaint);
    }
    /**
     * Projects every point, invalid ones included. Points up to and including the one equal to
     * currentGnrmc go to the traveled path; the upcoming path starts at that same point so the two
     * join. Example: A,B,C,D with current C gives A-B-C and C-D. If no point equals the current
     * fix, upcoming stays empty. The first point adds a zero-length segment.
     */
    private Path[] getPaths() {
        this.traveledPath.reset();
        this.upcomingPath.reset();
        boolean isLatest = false;
        final int count = trackPoints.size();
        for (int i = 0; i < count; i++) {
            Gnrmc gnrmc = trackPoints.get(i);
            this.pointBuffer = projectToScreen(gnrmc.latlng, pointBuffer);
            if (i == 0) {
                this.traveledPath.moveTo(pointBuffer[0], pointBuffer[1]);
                this.traveledPath.lineTo(pointBuffer[0], pointBuffer[1]);
            }
            if (!isLatest) {
                isLatest = gnrmc.equals(this.currentGnrmc);
            }
            if(!isLatest) {
                this.traveledPath.lineTo(pointBuffer[0], pointBuffer[1]);
            } else if(this.upcomingPath.isEmpty()) {
                this.traveledPath.lineTo(pointBuffer[0], pointBuffer[1]);
                this.upcomingPath.moveTo(pointBuffer[0], pointBuffer[1]);
                this.upcomingPath.lineTo(pointBuffer[0], pointBuffer[1]);
            } else {
                this.upcomingPath.lineTo(pointBuffer[0], pointBuffer[1]);
            }
        }
        return new Path[] {this.traveledPath, this.upcomingPath};
    }

    /**
     * Longitude maps to x; latitude is inverted because screen y grows downward. Degrees are used
     * directly with no latitude correction. A missing or short buffer is replaced by a new array.
     */
    public final float[] projectToScreen(VLatlng point, float[] outScreenPoint) {
        if (outScreenPoint == null || outScreenPoint.length < 2) {
            outScreenPoint = new float[2];
        }
        outScreenPoint[0] = (float) ((point.longitude - centerLongitude) * scale + centerX);
        outScreenPoint[1] = (float) ((centerLatitude - point.latitude) * scale + centerY);
        return outScreenPoint;
    }

    /**
     * Fits only valid points. The larger bounding-box span is scaled to the radius minus half the
     * marker width, centred on the box midpoint rather than centerLongitude/centerLatitude.
     * Example: span 0.01 degree, radius 190, marker 40 gives (190-20)/0.01 = 17000 px per degree.
     * One distinct point makes the span 0 and scale 0, putting everything at the view centre. With
     * no valid points it returns null and leaves trackEndX/Y unchanged.
     */
    private Path getRtPath() {
        float[] screenPoint = new float[2];
        double ltMinLongitude = 0;
        double ltMaxLongitude = 0;
        double ltMinLatitude = 0;
        double ltMaxLatitude = 0;
        boolean isFirst = true;
        for (Gnrmc gnrmc : trackPoints) {
            if (!gnrmc.latlng.isValid()) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
                ltMinLongitude = gnrmc.latlng.longitude;
                ltMaxLongitude = gnrmc.latlng.longitude;
                ltMinLatitude = gnrmc.latlng.latitude;
                ltMaxLatitude = gnrmc.latlng.latitude;
            } else {
                ltMinLongitude = Math.min(ltMinLongitude, gnrmc.latlng.longitude);
                ltMaxLongitude = Math.max(ltMaxLongitude, gnrmc.latlng.longitude);
                ltMinLatitude = Math.min(ltMinLatitude, gnrmc.latlng.latitude);
                ltMaxLatitude = Math.max(ltMaxLatitude, gnrmc.latlng.latitude);
            }
        }
        double span = Math.max(ltMaxLongitude - ltMinLongitude, ltMaxLatitude - ltMinLatitude);
        scale = span > 0 ? (trackRadius - markerBitmap.getWidth()/2.0F) / span : 0;
        double midLongitude = (ltMaxLongitude + ltMinLongitude) / 2;
        double midLatitude = (ltMaxLatitude + ltMinLatitude) / 2;
        Path path = null;
        for (Gnrmc gnrmc : trackPoints) {
            if (!gnrmc.latlng.isValid()) {
                continue;
            }
            projectPoint(gnrmc.latlng, midLongitude, midLatitude, screenPoint, scale);
            if (path == null) {
                path = new Path();
                path.moveTo(screenPoint[0], screenPoint[1]);
            }
            path.lineTo(screenPoint[0], screenPoint[1]);
            trackEndX = screenPoint[0];
            trackEndY = screenPoint[1];
        }
        return path;
    }

    /**
     * Same mapping as projectToScreen, but with an explicit centre and scale for the real-time
     * fit.
     */
    public final void projectPoint(VLatlng point, double longitude, double latitude, float[] outScreenPoint, double scale) {
        outScreenPoint[0] = (float) ((point.longitude - longitude) * scale + centerX);
        outScreenPoint[1] = (float) ((latitude - point.latitude) * scale + centerY);
    }

    /**
     * A null fix is ignored and the previous one kept. The heading is rounded half up, so 89.6
     * becomes 90.
     */
    private void setPosition(Gnrmc gnrmc) {
        if (gnrmc == null) {
            return;
        }
        this.currentGnrmc = gnrmc;
        if (this.isRealTime) {
            this.trackPoints.add(gnrmc);
            if (this.trackPoints.size() > MAX_TRACK_POINTS) {
                this.trackPoints.remove(0);
            }
        }
        final int direc = (int) (gnrmc.direc + 0.5);
        updateDirection(direc);
        invalidate();
    }

    /**
     * The modulo maps 360 to 0, but a negative value stays negative and lands in the last branch.
     * The branches are 0, 1-89, 90, 91-179, 180, 181-269, 270 and 271-359. Each resource pattern
     * is filled through MessageFormat with the degree as argument {0}.
     */
    public final void updateDirection(int direc) {
        direc %= 360;
        this.heading = direc;
        String direct;
        if (direc > 270) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_west_north), direc);
        } else if (direc == 270) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_west_front), direc);
        } else if (direc > 180) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_west_south), direc);
        } else if (direc == 180) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_south_front), direc);
        } else if (direc > 90) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_east_south), direc);
        } else if (direc == 90) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_east_front), direc);
        } else if (direc > 0) {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_east_north), direc);
        } else {
            direct = MessageFormat.format(context.getString(R.string.sport_direc_north_front), direc);
        }
        this.directionText = direct;
    }

    /**
     * Lists with fewer than two fixes are ignored and the previous track kept. Invalid fixes stay
     * in the list but are left out of the bounds. This fit uses the full trackRadius with no
     * marker margin, unlike getRtPath.
     */
    private void setTrack(List<Gnrmc> positions) {
        if (positions == null || positions.size() < 2) {
            return;
        }
        trackPoints.clear();
        trackPoints.addAll(positions);
        double ltMinLongitude = 0;
        double ltMaxLongitude = 0;
        double ltMinLatitude = 0;
        double ltMaxLatitude = 0;
        boolean isFirst = true;
        for (Gnrmc gnrmc : this.trackPoints) {
            if (!gnrmc.latlng.isValid()) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
                ltMinLongitude = gnrmc.latlng.longitude;
                ltMaxLongitude = gnrmc.latlng.longitude;
                ltMinLatitude = gnrmc.latlng.latitude;
                ltMaxLatitude = gnrmc.latlng.latitude;
            } else {
                ltMinLongitude = Math.min(ltMinLongitude, gnrmc.latlng.longitude);
                ltMaxLongitude = Math.max(ltMaxLongitude, gnrmc.latlng.longitude);
                ltMinLatitude = Math.min(ltMinLatitude, gnrmc.latlng.latitude);
                ltMaxLatitude = Math.max(ltMaxLatitude, gnrmc.latlng.latitude);
            }
        }
        double span = Math.max(ltMaxLongitude - ltMinLongitude, ltMaxLatitude - ltMinLatitude);
        centerLongitude = (ltMaxLongitude + ltMinLongitude) / 2;
        centerLatitude = (ltMaxLatitude + ltMinLatitude) / 2;
        scale = span > 0 ? this.trackRadius / span : 0;
        invalidate();
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }
    @Override
    public void setDataSource(AbsTplDataSource tplDataSource) {
        List<Gnrmc> gnrmcs = tplDataSource.gnrmcList;
        if(gnrmcs == null) {
            this.isRealTime = true;
            return;
        }
        setTrack(gnrmcs);
    }
    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPresenter) {
        if(!dataPresenter.isNeedGpsUiReDraw) {
            if(this.isDrawEnabled) {
                this.isDrawEnabled = false;
                invalidate();
            }
            return;
        } else {
            this.isDrawEnabled = true;
        }
        Gnrmc gpsData = dataPresenter.lastGpsData;
        setPosition(gpsData);
    }

    public void setMarkerBitmap(Bitmap markerBitmap) {
        this.markerBitmap = markerBitmap;
    }

    /**
     * textHeight, 1.5 times the font's full height, serves as the label's baseline y.
     */
    public void setTextStyle(float textSize, @ColorInt int textColor) {
        this.directionTextPaint.setTextSize(textSize);
        this.directionTextPaint.setColor(textColor);
        final Paint.FontMetrics fontMetrics = directionTextPaint.getFontMetrics();
        this.textHeight = (float) ((fontMetrics.bottom - fontMetrics.top) * 1.5);
    }

    /**
     * The colour set on the paint here is replaced in drawTrack by traveledColor or upcomingColor
     * before each path is drawn.
     */
    public void setTrackLineStyle(float lineWidth, @ColorInt int traveledColor, @ColorInt int upcomingColor) {
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setColor(traveledColor);
        this.traveledColor = traveledColor;
        this.upcomingColor = upcomingColor;
    }
}
