/*
 * Shows the camera page's compare strip: a horizontal list of recent label comparisons, a help
 * guide, and an animated thumbnail of each new capture. onResume deletes comparisons older than a
 * day and those without a label scan, then refills the adapter and appends a placeholder row.
 * EventBus events reach this fragment only between onStart and onStop, and they are acted on only
 * while userVisible is set. A FileEntry starts the ThumbnailLoader, ThumbnailCallback and
 * animation chain, while FlaggedId and LongHolder report scan results and redraw rows. The parent
 * fragment, cast to CameraActionListener in onAttach, receives mode, retake and camera requests.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.QuickCompareSwipeCallback;
import app.callbacks3.ThumbnailAnimatorListener;
import app.camera.CameraActionListener;
import app.camera.QuickCompareAdapter;
import app.database.DaoOpenHelper;
import app.listeners.AppPreferenceWriter;
import app.models.FileEntry;
import app.models.FlaggedId;
import app.models.LongHolder;
import app.models.ScanList;
import app.models.VintageActivityBinding;
import app.models.NavigateLabelEvent;
import network.NetworkStatus;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import callbacks.FeatureCallback;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.HorizontalCenteredLayoutManager;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera page that lists the label scans to compare
 */
public final class QuickCompareFragment extends Fragment implements FeatureCallback
{

    public static final int DEFAULT_POSITION = 0;

    public QuickCompareAdapter adapter;
    public ImageView           thumbnail;
    public RecyclerView        recyclerView;
    public View                okButton;
    public ViewAnimator        guideAnimator;
    public CameraActionListener callback;
    /**
     * Set when a new capture arrives; while it is true, isEnabled reports false.
     */
    public boolean             scanPending;
    /**
     * Mirrors setUserVisibleHint; the event handlers and notifyCallbackIfReady do nothing while it
     * is false.
     */
    public boolean             userVisible = false;

    /**
     * Loads the label scan and, if it exists, sends analytics for it together with tallies over
     * every stored comparison; a missing scan sends nothing.
     */
    public final void showScanResult(final long labelId)
    {
        final LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelId);
        if (labelScan != null)
        {

            //count totals
            final List<QuickCompare> experiences = DaoOpenHelper.getQuickCompareDao().loadAll();
            int matched = 0;
            int unmatchable = 0;
            int online = 0;
            // A comparison without a label scan, or with a status other than Matched or Created,
            // counts as unmatchable, and Created counts as still processing; statuses Matched,
            // Created and Offline give tallies of 1, 1 and 1.
            for (final QuickCompare compare : experiences)
            {
                if (compare.getLabelScan() == null)
                {
                    unmatchable++;
                }
                else if (MatchStatus.Matched.equals(compare.getLabelScan().getMatch_status()))
                {
                    matched++;
                }
                else if (MatchStatus.Created.equals(compare.getLabelScan().getMatch_status()))
                {
                    online++;
                }
                else
                {
                    unmatchable++;
                }
            }

            // Also true for an empty comparison table, since both counts are then zero.
            if (experiences.size() == matched)
            {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ALL);
            }

            //get avg rating
            float avgRating = 0f;
            // Without a vintage or its local statistics, the reported average stays 0.
            if (labelScan.getVintage() != null && labelScan.getVintage().getLocal_statistics() != null)
            {
                avgRating = labelScan.getVintage().getLocal_statistics().getRatings_average().floatValue();
            }

            //track result of latest scan
            AnalyticsTracker.getInstance().track(
                    AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_RESPONSE_SCAN,
                    "Result", labelScan.getMatch_status(),
                    "Avg rating", avgRating,
                    "Scans matched", matched,
                    "Scans processing", online,
                    "Scans unmatchable", unmatchable);
        }
    }

    /**
     * Asks the parent to retake only when the list has at least one row and the page is visible.
     */
    public final void notifyCallbackIfReady()
    {
        if (adapter != null && adapter.getItemCount() > 0 && userVisible)
        {
            callback.onRetake();
        }
    }

    @Override
    public void onAttach(final Context activity)
    {
        super.onAttach(activity);
        try
        {
            // Rethrows with a clearer message when the parent fragment does not implement
            // CameraActionListener.
            callback = (CameraActionListener) getParentFragment();
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.quick_compare_fragment_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.quick_compare_list);
        guideAnimator = (ViewAnimator) view.findViewById(R.id.guide_container);
        okButton = view.findViewById(R.id.ok);
        thumbnail = (ImageView) view.findViewById(R.id.label);
        container.getWidth();
        // Dismissing the guide shows its second child, toggles flash, lets the parent retake if
        // rows exist, reveals the list and stores the dismissal so later views skip the guide.
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                guideAnimator.setDisplayedChild(1);
                callback.onFlashToggle();
                notifyCallbackIfReady();
                recyclerView.setVisibility(View.VISIBLE);
                AppPreferenceWriter.savePreference(CoreApplication.instance, "compare_guide_dismissed", true);
            }
        });

        // A guide that was dismissed earlier goes straight to its second child.
        if (CoreApplication.instance.getPreferences().getBoolean("compare_guide_dismissed", false))
        {
            guideAnimator.setDisplayedChild(1);
        }

        //get view sizes
        long horizontalPadding = getResources().getDimensionPixelSize(R.dimen.quick_compare_margin);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Usable width excludes the margin on both sides, so a 1080 px display with a 16 px margin
        // gives 1048.
        float screenWidth = size.x - horizontalPadding * 2;

        HorizontalCenteredLayoutManager layoutManager = new HorizontalCenteredLayoutManager(getContext(), screenWidth, getResources().getDimensionPixelSize(R.dimen.quick_compare_thumb_width));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        adapter = new QuickCompareAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        //item animation and swipe handling for list items
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // No drag directions and only vertical swipe directions, so rows respond to up or down
        // swipes but cannot be dragged.
        QuickCompareSwipeCallback swipeCallback = new QuickCompareSwipeCallback(this, 0, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.itemClickListener = new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long qcId)
            {
                // The id passed to the listener is the comparison's database id. Refreshing
                // reloads the entity from the database, and a failed label scan refresh is ignored
                // so the click still goes ahead.
                final QuickCompare compare = DaoOpenHelper.getQuickCompareDao().load(qcId);
                compare.refresh();
                if (compare.getLabelScan() != null)
                {
                    try
                    {
                        compare.getLabelScan().refresh();
                    }
                    catch (Exception ignore)
                    {

                    }
                }
                UserVintage vintage = compare.getUserVintage();

                //look up the user vintage referenced by the label scan
                if (vintage == null && compare.getLabelScan() != null && compare.getLabelScan().getUser_vintage_id() != null)
                {
                    QueryBuilder vintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    WhereCondition condition = UserVintageDao.Properties.Id.eq(compare.getLabelScan().getUser_vintage_id());
                    vintageQuery.where(condition, new WhereCondition[0]);
                    vintage = (UserVintage) vintageQuery.unique();
                    if (vintage != null)
                    {
                        compare.setUserVintage(vintage);
                        compare.update();
                    }

                }
                // Links the vintage back to this label scan when the vintage has none, so each
                // side points at the other.
                if (vintage != null && vintage.getLabelScan() == null && compare.getLabelScan() != null)
                {
                    vintage.setLabelScan(compare.getLabelScan());
                    vintage.update();
                }

                // A known vintage id opens the vintage screen. Otherwise a scan with a status
                // other than Created opens the label screen, and a scan that is still Created or
                // has no status opens nothing.
                if (compare.getLabelScan() != null && compare.getLabelScan().getVintage_id() != null)
                {
                    EventBus.getDefault().post(new VintageActivityBinding(getActivity(),
                            compare.getUserVintage(),
                            compare.getLabelScan().getVintage_id(),
                            compare.getLabelScan().getLocal_id(),
                            view, null, false, 1, false));
                }
                else if (compare.getLabelScan() != null && compare.getLabelScan().getMatch_status() != null && compare.getLabelScan().getMatch_status() != MatchStatus.Created)
                {
                    EventBus.getDefault().post(new NavigateLabelEvent(getActivity(), compare.getLabelScan(), vintage, view, null, 1));
                }

            }
        };

        return view;
    }

    /**
     * Handles a new capture for this page: it asks the parent to retake, blocks isEnabled, and
     * marks the comparison's scan Offline when there is no network.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FileEntry entry)
    {
        //filter out events we don't want passed along
        if (!userVisible)
        {
            return;
        }
        QuickCompare compare = null;
        callback.onRetake();
        scanPending = true;
        if (DaoOpenHelper.getQuickCompareDao() != null)
        {
            compare = DaoOpenHelper.getQuickCompareDao().load(entry.id);
        }

        if (compare != null && !NetworkStatus.isConnected())
        {
            final LabelScan scan = compare.getLabelScan();
            if (scan != null)
            {
                scan.setMatch_status(MatchStatus.Offline);
                scan.update();
            }
        }

        thumbnail.setTag(compare);

        // An empty list reports 1 rather than 0, while a list of 3 reports 3.
        if (adapter.getItemCount() == 0)
        {
            callback.onModeChanged(adapter.getItemCount() + 1);
        }
        else
        {
            callback.onModeChanged(adapter.getItemCount());
        }

        // Posting defers the load until the thumbnail's queued layout has run, so ThumbnailLoader
        // can read its measured size.
        thumbnail.post(new ThumbnailLoader(this, entry));

    }

    /**
     * Animates the thumbnail over 400 ms toward the list, shrinking it to the list thumbnail
     * width, and ThumbnailAnimatorListener handles the end of the animation. A fragment that is no
     * longer added returns without animating.
     */
    public static void animateToLastItem(QuickCompareFragment fragment, ImageView thumbnail)
    {
        if (!fragment.isAdded())
        {
            return;
        }

        int height = fragment.recyclerView.getHeight();
        int width = fragment.recyclerView.getWidth();

        int startWidth = thumbnail.getHeight();
        float centerWidth = width / 2;
        float itemCenter;

        int lastItem = fragment.adapter.getItemCount();
        if (lastItem > 0)
        {
            int lastItemPosition = fragment.recyclerView.getChildCount();
            if (lastItem > 0)
            {
                lastItemPosition--;
            }

            View lastchild = fragment.recyclerView.getChildAt(lastItemPosition - 1);
            if (lastchild != null)
            {
                int middle = lastchild.getRight() - lastchild.getLeft();
                middle = middle / 2;
                itemCenter = lastchild.getRight() + middle;

            }
            else
            {
                itemCenter = width;
                Log.w("QuickCompareFragment", "last item is null - is it off screen ?");
            }
        }
        else
        {
            // An empty list aims the thumbnail at the horizontal centre, which gives no horizontal
            // shift.
            itemCenter = centerWidth;
        }

        float translationX = centerWidth - itemCenter;

        if (translationX < centerWidth)
        {
            translationX *= -1;
        }
        // The vertical shift is half of the thumbnail height minus the list height, so a 600 px
        // thumbnail over a 200 px list moves 200 px.
        float translationY = (startWidth - height) / 2.0F;
        // The scale is target width over current width, so an 80 px target from a 400 px thumbnail
        // gives 0.2.
        float scale = fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width) / thumbnail.getWidth();
        thumbnail.animate().scaleX(scale).scaleY(scale).setDuration(400).setInterpolator(new AccelerateInterpolator()).translationX(translationX).translationY(translationY).setListener(new ThumbnailAnimatorListener(fragment, thumbnail)).start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The whole refresh is skipped when the comparison DAO is not available.
        if (DaoOpenHelper.getQuickCompareDao() == null)
        {
            return;
        }

        // Expired rows are deleted inside one transaction; if any delete throws, the failure is
        // logged and the transaction ends without being marked successful.
        DaoOpenHelper.beginTransaction();
        try
        {
            //all scans created more than 1 days ago, are deleted
            QueryBuilder ttlQuery = DaoOpenHelper.getQuickCompareDao().queryBuilder();
            // 86400000 ms is 24 hours, so comparisons created more than a day before now are
            // removed.
            WhereCondition condition = QuickCompareDao.Properties.CreatedOn.lt(System.currentTimeMillis() - 86400000L);
            ttlQuery.where(condition, new WhereCondition[0]);
            List<QuickCompare> scansToDelete = ttlQuery.list();
            for (final QuickCompare expired : scansToDelete)
            {
                expired.delete();
            }
            DaoOpenHelper.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Log.e("QuickCompareFragment", "Exception: " + ex);
        }
        finally
        {
            DaoOpenHelper.endTransaction();
        }

        //build list for eventbus
        List<QuickCompare> compares = DaoOpenHelper.getQuickCompareDao().loadAll();

        List<LabelScan> list = new ArrayList<>();
        // Comparisons whose label scan is gone are deleted, and the rest contribute their scans to
        // the ScanList event.
        for (final QuickCompare compare : compares)
        {
            LabelScan scan = compare.getLabelScan();
            if (scan != null)
            {
                list.add(scan);
            }
            else
            {
                compare.delete();
            }
        }

        // Reloaded so the adapter gets only the comparisons that survived the orphan cleanup.
        compares = DaoOpenHelper.getQuickCompareDao().loadAll();
        EventBus.getDefault().post(new ScanList(list));
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        adapter.items.addAll(compares);
        adapter.notifyDataSetChanged();
        // The parent and the scroll position use the count from before the placeholder row is
        // appended.
        final int size = compares.size();
        callback.onModeChanged(size);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        notifyCallbackIfReady();
        //add placeholder item
        if (compares.size() > 0)
        {
            // A QuickCompare with id 0 is appended as a trailing placeholder whenever the list is
            // not empty.
            adapter.addCompare(new QuickCompare(0L));
        }

    }

    @Override
    public void onStart()
    {
        // Registration lasts from start to stop, so every subscriber method here stays silent
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Records visibility for the event handlers. If the page becomes visible while the guide is
     * not yet dismissed, the parent retakes and switches camera, and the list stays hidden until
     * the guide is closed.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        notifyCallbackIfReady();

        if (isVisibleToUser)
        {
            CameraFragment.onCompareModeVisible();
            if (!CoreApplication.instance.getPreferences().getBoolean("compare_guide_dismissed", false))
            {

                if (callback != null)
                {
                    callback.onRetake();
                    callback.onSwitchCamera();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * A flagged scan is reported and its row redrawn while the page is visible; an adapter index
     * of -1 means no row holds that label id, so nothing is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FlaggedId flaggedId)
    {
        final boolean liked = flaggedId.flag;
        if (userVisible)
        {
            showScanResult(flaggedId.id);

            //update list item
            final int index = adapter.indexOfLabelId(flaggedId.id);
            if (index != -1)
            {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Same handling as the FlaggedId event, keyed by the held label id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LongHolder holder)
    {
        if (userVisible)
        {
            showScanResult(holder.value);

            //update list item
            final int index = adapter.indexOfLabelId(holder.value);
            if (index != -1)
            {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Returns a new ARGB_8888 image of the same size with rounded corners. An opaque rounded
     * rectangle is drawn first, and SRC_IN keeps source pixels only where it is opaque, so the
     * corners end up transparent.
     */
    public static Bitmap roundBitmapCorners(final Bitmap bitmap, final int radiiPixelsCount)
    {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, (float) radiiPixelsCount, (float) radiiPixelsCount, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Enables the feature only when the guide view exists and is dismissed, no capture is pending,
     * and the list is empty; if no adapter exists yet, it reports true.
     */
    @Override
    public boolean isEnabled()
    {
        if (guideAnimator == null)
        {
            return false;
        }
        if (guideAnimator.getDisplayedChild() == 0)
        {
            return false;
        }
        if (scanPending)
        {
            return false;
        }
        if (adapter != null)
        {
            return adapter.getItemCount() == 0;
        }
        return true;
    }

    /**
     * Reopens the guide, records the help tap and hides the list; isEnabled then reports false
     * because the guide is on its first child.
     */
    @Override
    public void release()
    {
        if (guideAnimator != null)
        {
            guideAnimator.setDisplayedChild(0);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_BUTTON_HELP);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
