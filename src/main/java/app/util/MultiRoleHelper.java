/*
 * Bundles unrelated helpers behind four untyped slots. Their meaning is fixed by the constructor
 * used and recorded in type: device-condition trackers, a pooled dependency sorter, a GF(2^m)
 * squaring-matrix builder and inverter, pointer-event hit-path routing for a Compose layout, an
 * install-referrer reader, a WebSocket handshake writer and checker, a nested throwable snapshot,
 * an instance-ID token continuation, and holders for groups of views. Each method casts the slots
 * back to what its own constructor stored, so it works as intended only on an instance from the
 * matching constructor. Some methods rely on state others leave behind: invertMatrix reads the
 * rows buildPolynomials writes, buildHandshakeRequest sends the key generateNonce produced at
 * construction, and visitNode reads the dependency map ensureKey fills.
 */
package app.util;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pools;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.WrapContentFrameLayout;
import com.soltator.views.databinding.OfflineScreenBinding;

import androidx.compose.ui.input.pointer.ConsumedData;
import androidx.compose.ui.input.pointer.HitPathTracker;
import androidx.compose.ui.input.pointer.InternalPointerEvent;
import androidx.compose.ui.input.pointer.Node;
import androidx.compose.ui.input.pointer.NodeParent;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerId;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputChangeEventProducer;
import androidx.compose.ui.input.pointer.PointerInputEvent;
import androidx.compose.ui.input.pointer.PointerInputEventData;
import androidx.compose.ui.input.pointer.PointerInputFilter;
import androidx.compose.ui.input.pointer.PositionCalculator;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;
import com.adjust.sdk.InstallReferrerReadListener;
import com.adjust.sdk.ReferrerDetails;

import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;
import tech.gusavila92.websocketclient.exceptions.InvalidServerHandshakeException;

import viewhelpers.ScrollViewHolder;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONObject;

import androidx.constraintlayout.core.SolverVariable;

public class MultiRoleHelper implements SuccessContinuation
{
  /**
   * Holds the single type-0 instance once getInstance has run; nothing else in the class assigns
   * it.
   */
  public static MultiRoleHelper instance;
  /**
   * These four slots have no fixed type. Each constructor stores its own objects here and each
   * method casts them back, so calling a method on an instance from another constructor fails with
   * a ClassCastException or finds null.
   */
  public Object primary;
  public Object secondary;
  public Object tertiary;
  public Object quaternary;
  /**
   * Role code set once by the constructor; only getLayout and toString branch on it.
   */
  public final int type;

  /**
   * Synchronized so concurrent first calls build one instance. Arguments on later calls are
   * ignored and the trackers from the first call are returned.
   */
  public static synchronized MultiRoleHelper getInstance(Context context, TaskExecutor packageConfig) {
    if (instance == null) {
      instance = new MultiRoleHelper(context, packageConfig);
    }
    return instance;
  }

  /**
   * For type 3, registers key in the dependency map with a null value only when absent, so an
   * existing dependency list under that key is kept. visitNode treats a null value as no
   * dependencies.
   */
  public void ensureKey(Object key) {
    boolean containsKey = ((SimpleArrayMap)this.secondary).indexOfKey(key) >= 0;

    if (!containsKey) {
      ((SimpleArrayMap)this.secondary).put(key, null);
    }
  }

  /**
   * Gauss-Jordan inversion, over the field in primary, of the n-by-n matrix in tertiary, where n
   * is the degree of the polynomial in secondary. Row i is a polynomial whose coefficient j is
   * column j, and the inverse lands in quaternary in the same layout. Needs buildPolynomials to
   * have run first.
   */
  public void invertMatrix() {
    int n = ((PolynomialGF2mSmallM)this.secondary).getDegree();

    // Reduces copies, so the rows in tertiary are left unchanged.
    PolynomialGF2mSmallM[] lowerMatrix = new PolynomialGF2mSmallM[n];
    for (int i = n - 1; i >= 0; i--) {
      lowerMatrix[i] = new PolynomialGF2mSmallM(((PolynomialGF2mSmallM[])this.tertiary)[i]);
    }

    // Starts quaternary as the identity: row j is the monomial x^j, a single 1 in column j. Every
    // row operation below is applied to both arrays, so quaternary accumulates the inverse.
    this.quaternary = new PolynomialGF2mSmallM[n];
    for (int j = n - 1; j >= 0; j--) {
      ((PolynomialGF2mSmallM[])this.quaternary)[j] = new PolynomialGF2mSmallM((GF2mField)this.primary, j);
    }

    for (int m = 0; m < n; m++) {
      // Zero pivot: search lower rows for a nonzero entry in column m and swap that row up, in
      // both matrices.
      if (lowerMatrix[m].getCoefficient(m) == 0) {
        boolean found = false;
        for (int j = m + 1; j < n; j++) {
          if (lowerMatrix[j].getCoefficient(m) != 0) {
            PolynomialGF2mSmallM tempLower = lowerMatrix[m];
            lowerMatrix[m] = lowerMatrix[j];
            lowerMatrix[j] = tempLower;
            PolynomialGF2mSmallM tempInv = ((PolynomialGF2mSmallM[])this.quaternary)[m];
            (((PolynomialGF2mSmallM[])this.quaternary))[m] = (((PolynomialGF2mSmallM[])this.quaternary))[j];
            (((PolynomialGF2mSmallM[])this.quaternary))[j] = tempInv;
            found = true;
            // Setting j to n ends the search at the first suitable row.
            j = n;
          }
        }
        // No row at or below m has a nonzero entry in column m, so the matrix is singular.
        if (!found) {
          throw new ArithmeticException("Squaring matrix is not invertible.");
        }
      }
      // Scales the pivot row so its diagonal entry becomes 1.
      int inverseLead = ((GF2mField)this.primary).inverse(lowerMatrix[m].getCoefficient(m));
      lowerMatrix[m].multThisWithElement(inverseLead);
      ((PolynomialGF2mSmallM[])this.quaternary)[m].multThisWithElement(inverseLead);

      // Clears column m from every other row by adding the pivot row times that row's entry; in
      // this field, adding and subtracting coincide. Example: a row with 3 in column m gets the
      // pivot row times 3 added, and 3 plus 3 is 0 here.
      for (int j = 0; j < n; j++) {
        if ((j != m) && (lowerMatrix[j].getCoefficient(m) != 0)) {
          PolynomialGF2mSmallM temp = lowerMatrix[m].multWithElement(lowerMatrix[j].getCoefficient(m));
          PolynomialGF2mSmallM temp2 = ((PolynomialGF2mSmallM[])this.quaternary)[m].multWithElement(lowerMatrix[j].getCoefficient(m));
          lowerMatrix[j].coefficients = lowerMatrix[j].add(lowerMatrix[j].coefficients, temp.coefficients);
          // The degree is recomputed because the addition can cancel leading coefficients.
          lowerMatrix[j].computeDegree();
          ((PolynomialGF2mSmallM[])this.quaternary)[j].coefficients = ((PolynomialGF2mSmallM[])this.quaternary)[j].add(((PolynomialGF2mSmallM[])this.quaternary)[j].coefficients, temp2.coefficients);
          ((PolynomialGF2mSmallM[])this.quaternary)[j].computeDegree();
        }
      }      
    }
  }
  
  /**
   * Fills tertiary with n rows, row i being x^(2i) reduced modulo the polynomial g in secondary,
   * with n its degree. Example for n = 4: the rows are 1, x^2, x^4 mod g and x^6 mod g.
   */
  public void buildPolynomials() {
    int n = ((PolynomialGF2mSmallM)this.secondary).getDegree();

    this.tertiary = new PolynomialGF2mSmallM[n];
    // Below n/2, 2i is less than n, so x^(2i) needs no reduction; it is a coefficient array of
    // length 2i+1 with a 1 at index 2i.
    for (int i = 0; i < n >> 1; i++) {
      int[] monomial = new int[(i << 1) + 1];
      monomial[(i << 1)] = 1;
      ((PolynomialGF2mSmallM[])this.tertiary)[i] = new PolynomialGF2mSmallM((GF2mField)this.primary, monomial);
    }
    // From n/2 upward 2i reaches n or more, so each monomial is reduced by the long division
    // below.
    for (int i = n >> 1; i < n; i++) {
      int[] monomial = new int[(i << 1) + 1];
      monomial[(i << 1)] = 1;
      PolynomialGF2mSmallM g = new PolynomialGF2mSmallM((GF2mField)this.primary, monomial);

      // Remainder of the monomial divided by the polynomial in secondary
      int[] dividend = g.coefficients;
      int[] divisor = ((PolynomialGF2mSmallM)this.secondary).coefficients;
      int divisorDegree = PolynomialGF2mSmallM.computeDegree(divisor);
      // A zero divisor has degree -1 and cannot be divided by.
      if (divisorDegree == -1) {
        throw new ArithmeticException("Division by zero");
      }
      int length = dividend.length;
      int[] remainder = new int[length];
      int leadIndex = PolynomialGF2mSmallM.computeDegree(divisor);
      int leadCoefficient = leadIndex == -1 ? 0 : divisor[leadIndex];
      // Inverse of the divisor's leading coefficient, so each step's factor cancels the
      // remainder's leading term.
      int leadInverse = g.field.inverse(leadCoefficient);
      System.arraycopy(dividend, 0, remainder, 0, length);
      // Each pass adds factor times the divisor shifted up by the degree gap, removing the
      // remainder's leading term, until the remainder's degree drops below the divisor's. Example:
      // remainder x^4 and a divisor of degree 4 with lead 1 give shift 0 and factor 1, and the x^4
      // term cancels.
      while (divisorDegree <= PolynomialGF2mSmallM.computeDegree(remainder)) {
        int remainderDegree = PolynomialGF2mSmallM.computeDegree(remainder);
        int factor = g.field.mult(remainderDegree == -1 ? 0 : remainder[remainderDegree], leadInverse);
        int shift = PolynomialGF2mSmallM.computeDegree(remainder) - divisorDegree;
        int shiftedDegree = PolynomialGF2mSmallM.computeDegree(divisor);
        int[] shifted;
        if (shiftedDegree == -1) {
          shifted = new int[1];
        } else {
          // Shifting multiplies the divisor by x^shift: its coefficients are copied starting at
          // index shift.
          shifted = new int[shiftedDegree + shift + 1];
          System.arraycopy(divisor, 0, shifted, shift, shiftedDegree + 1);
        }
        remainder = g.add(g.multWithElement(shifted, factor), remainder);
      }
      (((PolynomialGF2mSmallM[])this.tertiary))[i] = new PolynomialGF2mSmallM(g.field, remainder);
    }
  }

  /**
   * Encodes 16 bytes from randomInRange as Base64. Flag 2 is Base64.NO_WRAP, so the result is one
   * line: 16 bytes give 24 characters, the last two being padding.
   */
  public String generateNonce(){
    byte[] nonce = new byte[16];

    for (int i = 0; i < nonce.length; i++) {
      nonce[i] = (byte)randomInRange(0, 255);
    }

    return Base64.encodeToString(nonce, 2);
  }

  /**
   * Depth-first topological sort over the type-3 dependency map: a node is appended to output only
   * after all its dependencies, and stack holds the nodes on the current path. Example: with A
   * depending on B, visiting A yields [B, A].
   */
  public void visitNode(Object node, ArrayList output, HashSet stack){
    // Already placed nodes are skipped, so shared dependencies appear once.
    if (output.contains(node)) {
      return;
    }
    boolean b = stack.contains(node);
    // Reaching a node still on the current path means the walk came back to it through its own
    // dependencies.
    if (b) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }
    stack.add(node);

    ArrayList<Object> dependencies = (ArrayList<Object>)((SimpleArrayMap)this.secondary).getOrDefault(node, null);

    if (dependencies != null) {
      int size = dependencies.size();

      for (int i = 0; i < size; ++i) {
        this.visitNode(dependencies.get(i), output, stack);
      }
    }

    // Leaves the path before being emitted, so later visits from other branches see it as done
    // rather than as a cycle.
    stack.remove(node);
    output.add(node);
  }

  /**
   * Writes each entry as "key: value" plus CRLF, in insertion order. Example: {Host=a:80} gives
   * "Host: a:80\r\n"; an empty map gives an empty string.
   */
  public String formatHeaders(LinkedHashMap<String, String> headers){
    String headersStr = new String();

      for (String key : headers.keySet()) {
        headersStr += key + ": " + headers.get(key) + "\r\n";
      }

      return headersStr;
  }

  /**
   * For type 3, reuses a list from the pool, or makes a new one when the pool is empty.
   */
  public ArrayList getItems(){
   ArrayList items = (ArrayList)((Pools.SimplePool)primary).acquire();

    return items == null ? new ArrayList() : items;
  }

  public byte[] buildHandshakeRequest(){
    String path = ((URI)primary).getPath();
    String query = ((URI)primary).getQuery();
    path += ((query == null) ? "" : ("?" + query));

    String host = ((URI)primary).getHost();
    // getPort returns -1 when the URI names no port; Host then carries the host name alone.
    if (((URI)primary).getPort() != -1) {
      host += (":" + ((URI)primary).getPort());
    }

    LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    headers.put("Host", host);
    headers.put("Upgrade", "websocket");
    headers.put("Connection", "Upgrade");
    headers.put("Sec-WebSocket-Version", "13");
    // The nonce generateNonce stored in tertiary at construction.
    headers.put("Sec-WebSocket-Key", (String)tertiary);
    if ((String)secondary != null) {
      headers.put("Sec-WebSocket-Protocol", (String)secondary);
    }
    // Extra headers are added only when the name is not already taken, so they cannot replace the
    // required ones. The check matches names exactly, case included.
    if ((Map)quaternary != null) {
      for (String key : ((Map<String, String>)quaternary).keySet()) {
        if (!headers.containsKey(key)) {
          headers.put(key, ((Map<String, String>)quaternary).get(key));
        }
      }
    }
    String headersStr = "GET " + path + " HTTP/1.1\r\n";
    headersStr += formatHeaders(headers);
    headersStr += "\r\n";
    // Encoded with the platform default charset.
    byte[] requestData = headersStr.getBytes(Charset.defaultCharset());

    byte[] requestDataCopy = new byte[requestData.length];
    System.arraycopy(requestData, 0, requestDataCopy, 0, requestData.length);

    return requestDataCopy;
  }

  /**
   * Types 10 and 11 store a ConstraintLayout in primary. For other types the cast throws unless
   * primary is null or happens to be a ConstraintLayout.
   */
  public ConstraintLayout getLayout(){
    switch (this.type)
    {
      case 10:
        return (ConstraintLayout)primary;
      case 11:
        return (ConstraintLayout)primary;
    }

    return (ConstraintLayout)primary;
  }

  /**
   * For type 3, empties the list before returning it to the pool, so getItems hands out no stale
   * entries. If the pool is already full, the list is not kept.
   */
  public void refillList(ArrayList list) {
    list.clear();
    ((Pools.SimplePool)primary).release(list);
  }

  /**
   * Returns bit 1 when the event was dispatched or changed, bit 2 when a flagged change was seen.
   */
  public int processPointerEvents(PointerInputEvent inputEvent, PositionCalculator positionCalculator) {
    // Per-pointer state from the previous event, keyed by pointer id; updated below so the next
    // event can compute its changes.
    PointerInputChangeEventProducer pointerStateHolder = (PointerInputChangeEventProducer)this.tertiary;
    Map changes = new LinkedHashMap<>(inputEvent.getPointers().size());
    List nodeList = inputEvent.getPointers();
    // First pass: one PointerInputChange per pointer, pairing its current values with the stored
    // previous ones.
    int lastIndex = nodeList.size() - 1;
    if (lastIndex >= 0) {
      int index = 0;
      while (true) {
        int nextIndex = index + 1;
        PointerInputEventData pointerEvent = (PointerInputEventData)nodeList.get(index);
        Map<PointerId, PointerInputChangeEventProducer.PointerInputData> previousStates = pointerStateHolder.getPreviousPointerInputData();
        long eventId = pointerEvent.getId();
        PointerInputChangeEventProducer.PointerInputData previous = previousStates.get(new PointerId(eventId));
        // A pointer with no stored state counts as new: previous time and position equal the
        // current ones, and it was not pressed.
        long previousTime = previous == null ? pointerEvent.getUptime() : previous.getUptime();
        boolean previousDown = previous == null ? false : previous.getDown();
        // Stored positions are in screen coordinates and are converted back to local ones;
        // positionCalculator must be an AndroidComposeView for this cast.
        long previousPosition = previous == null ? pointerEvent.getPosition() : ((AndroidComposeView)positionCalculator).screenToLocal(previous.getPositionOnScreen());
        long changeId = pointerEvent.getId();
        changes.put(new PointerId(changeId), new PointerInputChange(changeId, pointerEvent.getUptime(), pointerEvent.getPosition(), pointerEvent.getDown(), previousTime, previousPosition, previousDown, new ConsumedData(false, false), pointerEvent.getType(), null));
        boolean down = pointerEvent.getDown();
        // Pressed pointers are remembered for the next event. Released ones are dropped, so a
        // later press with the same id starts fresh.
        if (down) {
          Map<PointerId, PointerInputChangeEventProducer.PointerInputData> downStates = pointerStateHolder.getPreviousPointerInputData();
          long downId = pointerEvent.getId();
          downStates.put(new PointerId(downId), new PointerInputChangeEventProducer.PointerInputData(pointerEvent.getUptime(), pointerEvent.getPositionOnScreen(), down, null));
        } else {
          Map<PointerId, PointerInputChangeEventProducer.PointerInputData> upStates = pointerStateHolder.getPreviousPointerInputData();
          long upId = pointerEvent.getId();
          upStates.remove(new PointerId(upId));
        }
        if (nextIndex > lastIndex) {
          break;
        }
        index = nextIndex;
      }
    }
    InternalPointerEvent internalEvent = new InternalPointerEvent(changes, inputEvent);
    // Second pass: each pointer that has just gone down is hit-tested, and its path of filters is
    // merged into the hit path tree.
    Iterator changeIterator = internalEvent.getChanges().values().iterator();
    while (true) {
      // Existing hit path nodes are only reused while every filter so far matched one
      boolean searchExisting = true;
      if (!changeIterator.hasNext()) {
        break;
      }
      PointerInputChange nodeState = (PointerInputChange)changeIterator.next();
      boolean changedToDown = false;
      if (!nodeState.getPreviousPressed() && nodeState.getPressed()) {
        changedToDown = true;
      }
      if (changedToDown) {
        LayoutNode androidOwner = (LayoutNode)this.primary;
        long position = nodeState.getPosition();
        List hitFilters = (List)this.quaternary;
        // The position is moved into the root's outer wrapper coordinates, and hitTest appends the
        // matching filters to the list in quaternary.
        long localPosition = androidOwner.getOuterLayoutNodeWrapper().fromParentPosition(position);
        androidOwner.getOuterLayoutNodeWrapper().hitTest(localPosition, hitFilters);
        // The list is cleared after each merge, so the next pointer's hit test starts empty.
        if (!((List)this.quaternary).isEmpty()) {
          HitPathTracker hitPathTracker = (HitPathTracker)this.secondary;
          long pointerId = nodeState.getId();
          List filters = (List)this.quaternary;
          NodeParent parent = hitPathTracker.getRoot();
          int lastFilter = filters.size() - 1;
          if (lastFilter >= 0) {
            int filterIndex = 0;
            while (true) {
              int nextFilter = filterIndex + 1;
              PointerInputFilter pointerInputFilter = (PointerInputFilter)filters.get(filterIndex);
              Node hitPathNode = null;
              // Walks down existing children while each filter finds a match. The first filter
              // with no match switches to creating nodes for it and every later filter. Example:
              // with path A→B and hits A, C, D, A is reused and C, D form a new branch under A.
              if (searchExisting) {
                MutableVector children = parent.getChildren();
                int childCount = children.getSize();
                if (childCount > 0) {
                  Object[] childNodes = children.getContent();
                  int childIndex = 0;
                  do {
                    Object child = childNodes[childIndex];
                    if (Intrinsics.areEqual(((Node)child).getPointerInputFilter(), pointerInputFilter)) {
                      hitPathNode = (Node)child;
                      break;
                    }
                  } while (++childIndex < childCount);
                }
                if (hitPathNode != null) {
                  // The pointer id is added once, even when this node is already on the pointer's
                  // path.
                  if (!hitPathNode.getPointerIds().contains(new PointerId(pointerId))) {
                    hitPathNode.getPointerIds().add(new PointerId(pointerId));
                  }
                } else {
                  searchExisting = false;
                }
              }
              if (hitPathNode == null) {
                hitPathNode = new Node(pointerInputFilter);
                hitPathNode.getPointerIds().add(new PointerId(pointerId));
                parent.getChildren().add(hitPathNode);
              }
              // The next filter is searched among this node's children, so list order becomes tree
              // depth.
              parent = hitPathNode;
              if (nextFilter > lastFilter) {
                break;
              }
              filterIndex = nextFilter;
            }
          }
          ((List)this.quaternary).clear();
        }
      }
    }
    ((HitPathTracker)this.secondary).getRoot().removeDetachedPointerInputFilters();
    // Sends the changes through the tree in a main pass, then a final pass.
    HitPathTracker tracker = (HitPathTracker)this.secondary;
    boolean dispatched = tracker.getRoot().dispatchMainEventPass(internalEvent.getChanges(), tracker.getRootCoordinates(), internalEvent);
    // dispatchFinalEventPass is the left operand, so it runs even when the main pass already
    // returned true.
    boolean dispatchedOrChanged = (tracker.getRoot().dispatchFinalEventPass() || dispatched) ? true : false;
    Iterator resultIterator = internalEvent.getChanges().values().iterator();
    boolean anyMovementConsumed = false;
    // Last pass: released pointers leave the tree, and any consumed position change is noted.
    while (resultIterator.hasNext()) {
      PointerInputChange change = (PointerInputChange)resultIterator.next();
      if (PointerEventKt.changedToUpIgnoreConsumed(change)) {
        HitPathTracker owner = (HitPathTracker)this.secondary;
        long changeId = change.getId();
        owner.getRoot().removePointerId(changeId);
      }
      if (PointerEventKt.positionChangeConsumed(change)) {
        anyMovementConsumed = true;
      }
    }
    // Shift binds tighter than |, so the consumed flag lands in bit 1. Example: dispatched with a
    // consumed move gives 1 | 2 = 3.
    return (dispatchedOrChanged ? 1 : 0) | (anyMovementConsumed ? 1 : 0) << 1;
  }

  /**
   * Math.random() lies in [0, 1); scaled by max, offset by min and truncated, the result lies from
   * min up to but not including min + max.
   */
  public int randomInRange(int min, int max) {
    return (int) (Math.random() * max + min);
  }

  /**
   * For type 6, reads the install referrer from an app market's content provider and passes it to
   * the listener. The flag in quaternary is cleared after any attempt that gets past the provider
   * check, success or failure, so later calls only log. When the provider is absent, the method
   * returns before clearing, and a later call can try again.
   */
  public void readHuaweiReferrer() {
    if (!((AtomicBoolean)quaternary).get()) {
      ((ILogger)primary).debug("Should not try to read Install referrer Huawei", new Object[0]);
      return;
    }

    Context context = (Context)secondary;
    // Static field read; the value itself is not used
    DecimalFormat decimalFormat = com.adjust.sdk.Util.SecondsDisplayFormat;
    boolean hasProvider;
    try {
      // A null result means no installed app provides that authority; any exception is treated the
      // same way.
      hasProvider = context.getPackageManager().resolveContentProvider("com.huawei.appmarket.commondata", 0) != null;
    } catch (Exception e) {
      hasProvider = false;
    }
    if (!hasProvider) {
      return;
    }

    Cursor cursor = null;
    Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
    ContentResolver contentResolver = ((Context)secondary).getContentResolver();
    // The app's package name is the only selection argument.
    String[] appPackageArray = new String[] { ((Context)secondary).getPackageName() };
    try {
      cursor = contentResolver.query(uri, null, null, appPackageArray, null);

      // Columns are read by position: referrer, click time, install time.
      if (cursor != null && cursor.moveToFirst()) {
        String referrer = cursor.getString(0);
        String clickTime = cursor.getString(1);
        String installTime = cursor.getString(2);

        ((ILogger)primary).debug("InstallReferrerHuawei reads referrer[%s] clickTime[%s] installTime[%s]",
                referrer,
                clickTime,
                installTime);

        // Non-numeric times throw NumberFormatException, which the catch below logs, and the
        // listener is not called.
        long clickTimestamp = Long.parseLong(clickTime);
        long installTimestamp = Long.parseLong(installTime);
        ReferrerDetails referrerDetails = new ReferrerDetails(referrer, clickTimestamp, installTimestamp);
        ((InstallReferrerReadListener)tertiary).onInstallReferrerRead(referrerDetails);
      } else {
        ((ILogger)primary).debug("InstallReferrerHuawei fail to read referrer for package [%s] and content uri [%s]",
                ((Context)secondary).getPackageName(),
                uri.toString());
      }
    } catch (Exception e) {
      ((ILogger)primary).debug("InstallReferrerHuawei error [%s]", e.getMessage());
    } finally {
      // Closes the cursor on every path after the query, exceptions included.
      if (cursor != null) {
        cursor.close();
      }
    }

    ((AtomicBoolean)quaternary).set(false);
  }

  /**
   * For type 8, checks the server's response headers. Keys are looked up in lower case, so the
   * caller must store them that way, and values must equal "websocket" and "upgrade" exactly. A
   * missing header reads as null and fails.
   */
  public void validateUpgradeHeaders(HashMap<String, String> headers) {
    if (!"websocket".equals(headers.get("upgrade")))
      throw new InvalidServerHandshakeException("connection failed: missing header field in server handshake: Upgrade");
    if (!"upgrade".equals(headers.get("connection")))
      throw new InvalidServerHandshakeException("connection failed: missing header field in server handshake: Connection");
  }

  /**
   * Reads the code from characters 9 to 11. Example: "HTTP/1.1 101 Switching Protocols" yields 101
   * and passes; any other code throws. A non-numeric code throws NumberFormatException, and a line
   * under 12 characters throws StringIndexOutOfBoundsException.
   */
  public void validateStatusLine(String statusLine) {
    int statusCode = Integer.parseInt(statusLine.substring(9, 12));
    if (statusCode == 407) {
      throw new InvalidServerHandshakeException("connection failed: proxy authentication not supported");
    }
    if (statusCode == 404) {
      throw new InvalidServerHandshakeException("connection failed: 404 not found");
    }
    if (statusCode != 101) {
      throw new InvalidServerHandshakeException("connection failed: unknown status code " + statusCode);
    }
  }

  /**
   * For type 9, obj is the token from the preceding task; the returned task is already complete
   * and pairs it with the ID value in quaternary.
   */
  @Override
  public Task then(Object obj) {
    // The library keeps the token in its own store (not reachable from here); the result names the instance and its token
    return Tasks.forResult(new InstanceIdTokenResult((String)quaternary, (String)obj));
  }

  /**
   * Only type 5 gets its own text, placing secondary as msg, tertiary as time, primary as adid and
   * quaternary as json. The int constructor leaves all four null for type 5, so they hold values
   * only if assigned after construction.
   */
  @Override
  public String toString() {
    switch (this.type)
    {
      case 5:
        return com.adjust.sdk.Util.formatString("Session Success msg:%s time:%s adid:%s json:%s", (String)secondary, (String)tertiary, (String)primary, (JSONObject)quaternary);
    }

    return super.toString();
  }

  /**
   * Type 9: of these four values, the shown code reads only the ID value in quaternary, in then.
   */
  public MultiRoleHelper(FirebaseInstanceId instanceId, String authorizedEntity, String scope, String instanceIdValue)
  {
    this.type = 9;
    this.primary = instanceId;
    this.secondary = authorizedEntity;
    this.tertiary = scope;
    this.quaternary = instanceIdValue;
  }

  /**
   * Order matters: invertMatrix reads the rows buildPolynomials writes into tertiary. A singular
   * matrix makes construction throw ArithmeticException.
   */
  public MultiRoleHelper(GF2mField field, PolynomialGF2mSmallM polynomial)
  {
    this.type = 12;
    this.primary = field;
    this.secondary = polynomial;
    buildPolynomials();
    invertMatrix();
  }

  /**
   * Type 1: the hit path tracker starts from the root's coordinates, the producer keeps
   * per-pointer history, and the list serves as scratch space for hit results.
   */
  public MultiRoleHelper(LayoutNode root)
  {
    this.type = 1;
    this.primary = root;
    this.secondary = new HitPathTracker(root.getCoordinates());
    this.tertiary = new PointerInputChangeEventProducer();
    this.quaternary = new ArrayList<>();
  }

  /**
   * Type 0: the four trackers get the application context rather than the context passed in.
   */
  public MultiRoleHelper(Context context, TaskExecutor packageConfig) {
    this.type = 0;
    context = context.getApplicationContext();
    this.primary = new BatteryChargingTracker(context, packageConfig);
    this.secondary = new BatteryNotLowTracker(context, packageConfig);
    this.tertiary = NetworkStateTrackerKt.NetworkStateTracker(context, packageConfig);
    this.quaternary = new StorageNotLowTracker(context, packageConfig);
  }

  /**
   * Types 3 and 4 get collections, and type 5 gets nothing. Any other value, including codes that
   * other constructors use, gets three pools of 256 and a 32-slot SolverVariable array.
   */
  public MultiRoleHelper(int i)
  {
    this.type = i;
    switch (i)
    {
      // The pool of 10 backs getItems and refillList; the map backs ensureKey and visitNode.
      case 3:
        this.primary = new Pools.SimplePool<>(10);
        this.secondary = new SimpleArrayMap<>();
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashSet<>();
        break;
      case 4:
        this.primary = new ArrayMap<>();
        this.secondary = new SparseArray<>();
        this.tertiary = new LongSparseArray<>(10);
        this.quaternary = new ArrayMap<>();
        break;
      case 5:
        break;
      default:
        this.primary = new Pools.SimplePool<>(256);
        this.secondary = new Pools.SimplePool<>(256);
        this.tertiary = new Pools.SimplePool<>(256);
        this.quaternary = new SolverVariable[32];
    }
  }

  /**
   * Type 6: the flag starts true, allowing the first referrer read.
   */
  public MultiRoleHelper(Context context, InstallReferrerReadListener referrerServiceConnectionListener)
  {
    this.type = 6;
    this.primary = AdjustFactory.getLogger();
    this.secondary = context;
    this.tertiary = referrerServiceConnectionListener;
    this.quaternary = new AtomicBoolean(true);
  }

  /**
   * Type 7: copies the message, class name and trimmed stack trace, and wraps the cause the same
   * way. quaternary thus holds a chain that ends in null at the innermost cause.
   */
  public MultiRoleHelper(Throwable throwable, StackTraceTrimmingStrategy stackTraceMapper)
  {
    this.type = 7;
    this.primary = throwable.getLocalizedMessage();
    this.secondary = throwable.getClass().getName();
    this.tertiary = stackTraceMapper.getTrimmedStackTrace(throwable.getStackTrace());
    Throwable localThrowable = throwable.getCause();
    this.quaternary = ((localThrowable != null) ? new MultiRoleHelper(localThrowable, stackTraceMapper) : null);
  }

  /**
   * Type 8: each instance gets its own handshake key. secondValue is sent as
   * Sec-WebSocket-Protocol when non-null.
   */
  public MultiRoleHelper(URI uri, String secondValue, Map headers)
  {
    this.type = 8;
    this.primary = null;
    this.secondary = null;
    this.tertiary = null;
    this.quaternary = null;

    this.primary = uri;
    this.secondary = secondValue;
    this.quaternary = headers;

    this.tertiary = generateNonce();
  }

  /**
   * Types 10, 11, 13, 14, 15 and 17 each hold four views; only getLayout reads any of them back.
   */
  public MultiRoleHelper(ViewFlipper viewFlipper, ListView listView, OfflineScreenBinding offlineScreenBinding, ViewFlipper newViewFlipper){
    this.type = 17;
    this.primary = viewFlipper;
    this.secondary = listView;
    this.tertiary = offlineScreenBinding;
    this.quaternary = newViewFlipper;
  }

  public MultiRoleHelper(ConstraintLayout constraintLayout, KenBurnsButton kenBurnsButton, RecyclerView recyclerView, Toolbar toolbar)
  {
    this.type = 11;
    this.primary = constraintLayout;
    this.secondary = kenBurnsButton;
    this.tertiary = recyclerView;
    this.quaternary = toolbar;
  }

  public MultiRoleHelper(ConstraintLayout constraintLayout, BubblesGameTextureView bubblesGameTextureView, KenBurnsButton kenBurnsButton, TextView textView)
  {
    this.type = 13;
    this.primary = constraintLayout;
    this.secondary = bubblesGameTextureView;
    this.tertiary = kenBurnsButton;
    this.quaternary = textView;
  }

  public MultiRoleHelper(ConstraintLayout constraintLayout, CircleIndicator3 circleIndicator3, Toolbar toolbar, ViewPager2 newViewPager2){
    this.type = 10;
    this.primary = constraintLayout;
    this.secondary = circleIndicator3;
    this.tertiary = toolbar;
    this.quaternary = newViewPager2;
  }

  public MultiRoleHelper(NestedScrollView nestedScrollView, ScrollViewHolder scrollViewHolder, FragmentContainerView fragmentContainerView, MaterialCardView materialCardView){
    this.type = 14;
    this.primary = nestedScrollView;
    this.secondary = scrollViewHolder;
    this.tertiary = fragmentContainerView;
    this.quaternary = materialCardView;
  }

  public MultiRoleHelper(WrapContentFrameLayout wrapContentFrameLayout, ContentLoadingProgressBar contentLoadingProgressBar, TextView textView, RecyclerView recyclerView){
    this.type = 15;
    this.primary = wrapContentFrameLayout;
    this.secondary = contentLoadingProgressBar;
    this.tertiary = textView;
    this.quaternary = recyclerView;
  }
}
