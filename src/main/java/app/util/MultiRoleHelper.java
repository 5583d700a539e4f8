package app.util;

import a8.k_2;
import a8.o_2;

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
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.WrapContentFrameLayout;
import com.soltator.views.databinding.OfflineScreenBinding;

import d1.i_2;
import d1.j_2;
import d1.l_2;
import d1.m_2;
import d1.q_2;

import app.dispatch2.f2_2;

import ft.j0_2;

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

import l4.l0_2;
import l4.p0_2;
import l4.r_2;
import l4.s_2;
import l4.y0_2;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONObject;

import q.h_2;

public class MultiRoleHelper implements k_2
{
  public static MultiRoleHelper instance;
  public Object primary;
  public Object secondary;
  public Object tertiary;
  public Object quaternary;
  public final int type;

  public static synchronized MultiRoleHelper getInstance(Context context, j4.a_2 packageConfig) {
    if (instance == null) {
      instance = new MultiRoleHelper(context, packageConfig);
    }
    return instance;
  }

  public void ensureKey(Object key) {
    boolean containsKey = ((h_2)this.secondary).f(key) >= 0;

    if (!containsKey) {
      ((h_2)this.secondary).put(key, null);
    }
  }

  public void invertMatrix() {
    int n = ((cy.e_2)this.secondary).e();

    cy.e_2[] lowerMatrix = new cy.e_2[n];
    for (int i = n - 1; i >= 0; i--) {
      lowerMatrix[i] = new cy.e_2(((cy.e_2[])this.tertiary)[i]);
    }

    this.quaternary = new cy.e_2[n];
    for (int j = n - 1; j >= 0; j--) {
      ((cy.e_2[])this.quaternary)[j] = new cy.e_2((cy.b_2)this.primary, j);
    }

    for (int m = 0; m < n; m++) {
      if (lowerMatrix[m].d(m) == 0) {
        boolean found = false;
        for (int j = m + 1; j < n; j++) {
          if (lowerMatrix[j].d(m) != 0) {
            cy.e_2 tempLower = lowerMatrix[m];
            lowerMatrix[m] = lowerMatrix[j];
            lowerMatrix[j] = tempLower;
            cy.e_2 tempInv = ((cy.e_2[])this.quaternary)[m];
            (((cy.e_2[])this.quaternary))[m] = (((cy.e_2[])this.quaternary))[j];
            (((cy.e_2[])this.quaternary))[j] = tempInv;
            found = true;
            j = n;
          }
        }
        if (!found) {
          throw new ArithmeticException("Squaring matrix is not invertible.");
        }
      }
      int inverseLead = ((cy.b_2)this.primary).b(lowerMatrix[m].d(m));
      lowerMatrix[m].g(inverseLead);
      ((cy.e_2[])this.quaternary)[m].g(inverseLead);

      for (int j = 0; j < n; j++) {
        if ((j != m) && (lowerMatrix[j].d(m) != 0)) {
          cy.e_2 temp = lowerMatrix[m].h(lowerMatrix[j].d(m));
          cy.e_2 temp2 = ((cy.e_2[])this.quaternary)[m].h(lowerMatrix[j].d(m));
          lowerMatrix[j].c = lowerMatrix[j].a(lowerMatrix[j].c, temp.c);
          lowerMatrix[j].c();
          ((cy.e_2[])this.quaternary)[j].c = ((cy.e_2[])this.quaternary)[j].a(((cy.e_2[])this.quaternary)[j].c, temp2.c);
          ((cy.e_2[])this.quaternary)[j].c();
        }
      }      
    }
  }
  
  public void buildPolynomials() {
    int n = ((cy.e_2)this.secondary).e();

    this.tertiary = new cy.e_2[n];
    for (int i = 0; i < n >> 1; i++) {
      int[] monomial = new int[(i << 1) + 1];
      monomial[(i << 1)] = 1;
      ((cy.e_2[])this.tertiary)[i] = new cy.e_2((cy.b_2)this.primary, monomial);
    }
    for (int i = n >> 1; i < n; i++) {
      int[] monomial = new int[(i << 1) + 1];
      monomial[(i << 1)] = 1;
      cy.e_2 g = new cy.e_2((cy.b_2)this.primary, monomial);

      // Remainder of the monomial divided by the polynomial in secondary
      int[] dividend = g.c;
      int[] divisor = ((cy.e_2)this.secondary).c;
      int divisorDegree = cy.e_2.b(divisor);
      if (divisorDegree == -1) {
        throw new ArithmeticException("Division by zero");
      }
      int length = dividend.length;
      int[] remainder = new int[length];
      int leadIndex = cy.e_2.b(divisor);
      int leadCoefficient = leadIndex == -1 ? 0 : divisor[leadIndex];
      int leadInverse = g.a.b(leadCoefficient);
      System.arraycopy(dividend, 0, remainder, 0, length);
      while (divisorDegree <= cy.e_2.b(remainder)) {
        int remainderDegree = cy.e_2.b(remainder);
        int factor = g.a.d(remainderDegree == -1 ? 0 : remainder[remainderDegree], leadInverse);
        int shift = cy.e_2.b(remainder) - divisorDegree;
        int shiftedDegree = cy.e_2.b(divisor);
        int[] shifted;
        if (shiftedDegree == -1) {
          shifted = new int[1];
        } else {
          shifted = new int[shiftedDegree + shift + 1];
          System.arraycopy(divisor, 0, shifted, shift, shiftedDegree + 1);
        }
        remainder = g.a(g.i(shifted, factor), remainder);
      }
      (((cy.e_2[])this.tertiary))[i] = new cy.e_2(g.a, remainder);
    }
  }

  public String generateNonce(){
    byte[] nonce = new byte[16];

    for (int i = 0; i < nonce.length; i++) {
      nonce[i] = (byte)randomInRange(0, 255);
    }

    return Base64.encodeToString(nonce, 2);
  }

  public void visitNode(Object node, ArrayList output, HashSet stack){
    if (output.contains(node)) {
      return;
    }
    boolean b = stack.contains(node);
    if (b) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }
    stack.add(node);

    ArrayList<Object> dependencies = (ArrayList<Object>)((h_2)this.secondary).getOrDefault(node, null);

    if (dependencies != null) {
      int size = dependencies.size();

      for (int i = 0; i < size; ++i) {
        this.visitNode(dependencies.get(i), output, stack);
      }
    }

    stack.remove(node);
    output.add(node);
  }

  public String formatHeaders(LinkedHashMap<String, String> headers){
    String headersStr = new String();

      for (String key : headers.keySet()) {
        headersStr += key + "" + headers.get(key) + "";
      }

      return headersStr;
  }

  public ArrayList getItems(){
   ArrayList items = (ArrayList)((y1.d_2)primary).a();

    return items == null ? new ArrayList() : items;
  }

  public byte[] buildHandshakeRequest(){
    String path = ((URI)primary).getPath();
    String query = ((URI)primary).getQuery();
    path += ((query == null) ? "" : ("?" + query));

    String host = ((URI)primary).getHost();
    if (((URI)primary).getPort() != -1) {
      host += (":" + ((URI)primary).getPort());
    }

    LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    headers.put("Host", host);
    headers.put("Upgrade", "websocket");
    headers.put("Connection", "Upgrade");
    headers.put("Sec-WebSocket-Version", "13");
    headers.put("Sec-WebSocket-Key", (String)tertiary);
    if ((String)secondary != null) {
      headers.put("Sec-WebSocket-Protocol", (String)secondary);
    }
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
    byte[] requestData = headersStr.getBytes(Charset.defaultCharset());

    byte[] requestDataCopy = new byte[requestData.length];
    System.arraycopy(requestData, 0, requestDataCopy, 0, requestData.length);

    return requestDataCopy;
  }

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

  public void refillList(ArrayList list) {
    list.clear();
    ((y1.d_2)primary).c(list);
  }

  /**
   * Returns bit 1 when the event was dispatched or changed, bit 2 when a flagged change was seen.
   */
  public int processPointerEvents(d1.c_2 inputEvent, q_2 positionCalculator) {
    d1.k_2 pointerStateHolder = (d1.k_2)this.tertiary;
    Map changes = new LinkedHashMap<>(((List)inputEvent.d).size());
    List nodeList = (List)inputEvent.d;
    int lastIndex = nodeList.size() - 1;
    if (lastIndex >= 0) {
      int index = 0;
      while (true) {
        int nextIndex = index + 1;
        l_2 pointerEvent = (l_2)nodeList.get(index);
        Map<i_2, d1.k_2.a_2> previousStates = pointerStateHolder.a;
        long eventId = pointerEvent.a;
        d1.k_2.a_2 previous = previousStates.get(new i_2(eventId));
        long previousTime = previous == null ? pointerEvent.b : previous.a;
        boolean previousDown = previous == null ? false : previous.c;
        long previousPosition = previous == null ? pointerEvent.d : ((AndroidComposeView)positionCalculator).E(previous.b);
        long changeId = pointerEvent.a;
        changes.put(new i_2(changeId), new j_2(changeId, pointerEvent.b, pointerEvent.d, pointerEvent.e, previousTime, previousPosition, previousDown, new d1.b_2(false, false, 3), pointerEvent.f, null));
        boolean down = pointerEvent.e;
        if (down) {
          Map<i_2, d1.k_2.a_2> downStates = pointerStateHolder.a;
          long downId = pointerEvent.a;
          downStates.put(new i_2(downId), new d1.k_2.a_2(pointerEvent.b, pointerEvent.c, down, null));
        } else {
          Map<i_2, d1.k_2.a_2> upStates = pointerStateHolder.a;
          long upId = pointerEvent.a;
          upStates.remove(new i_2(upId));
        }
        if (nextIndex > lastIndex) {
          break;
        }
        index = nextIndex;
      }
    }
    f2_2 internalEvent = new f2_2<>(changes, inputEvent);
    Iterator changeIterator = ((Map)internalEvent.c).values().iterator();
    while (true) {
      // Existing hit path nodes are only reused while every filter so far matched one
      boolean searchExisting = true;
      if (!changeIterator.hasNext()) {
        break;
      }
      j_2 nodeState = (j_2)changeIterator.next();
      boolean changedToDown = false;
      if (!nodeState.g && nodeState.d) {
        changedToDown = true;
      }
      if (changedToDown) {
        g1.f_2 androidOwner = (g1.f_2)this.primary;
        long position = nodeState.c;
        List hitFilters = (List)this.quaternary;
        long localPosition = androidOwner.b2.y.z0(position);
        androidOwner.b2.y.E0(localPosition, hitFilters);
        if (!((List)this.quaternary).isEmpty()) {
          f2_2 hitPathTracker = (f2_2)this.secondary;
          long pointerId = nodeState.a;
          List filters = (List)this.quaternary;
          d1.f_2 parent = (d1.f_2)hitPathTracker.d;
          int lastFilter = filters.size() - 1;
          if (lastFilter >= 0) {
            int filterIndex = 0;
            while (true) {
              int nextFilter = filterIndex + 1;
              m_2 pointerInputFilter = (m_2)filters.get(filterIndex);
              d1.e_2 hitPathNode = null;
              if (searchExisting) {
                f0.c_2 children = parent.a;
                int childCount = children.d;
                if (childCount > 0) {
                  Object[] childNodes = children.a;
                  int childIndex = 0;
                  do {
                    Object child = childNodes[childIndex];
                    if (j0_2.b(((d1.e_2)child).b, pointerInputFilter)) {
                      hitPathNode = (d1.e_2)child;
                      break;
                    }
                  } while (++childIndex < childCount);
                }
                if (hitPathNode != null) {
                  if (!hitPathNode.c.f(new i_2(pointerId))) {
                    hitPathNode.c.b(new i_2(pointerId));
                  }
                } else {
                  searchExisting = false;
                }
              }
              if (hitPathNode == null) {
                hitPathNode = new d1.e_2(pointerInputFilter);
                hitPathNode.c.b(new i_2(pointerId));
                parent.a.b(hitPathNode);
              }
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
    ((d1.f_2)((f2_2)this.secondary).d).e();
    f2_2 tracker = (f2_2)this.secondary;
    boolean dispatched = ((d1.f_2)tracker.d).c((Map)internalEvent.c, (f1.l_2)tracker.c, internalEvent);
    boolean dispatchedOrChanged = (((d1.f_2)tracker.d).b() || dispatched) ? true : false;
    Iterator resultIterator = ((Map)internalEvent.c).values().iterator();
    boolean anyMovementConsumed = false;
    while (resultIterator.hasNext()) {
      j_2 change = (j_2)resultIterator.next();
      if (o.c_2.k(change)) {
        f2_2 owner = (f2_2)this.secondary;
        long changeId = change.a;
        ((d1.f_2)owner.d).d(changeId);
      }
      if (o.c_2.v(change)) {
        anyMovementConsumed = true;
      }
    }
    return (dispatchedOrChanged ? 1 : 0) | (anyMovementConsumed ? 1 : 0) << 1;
  }

  public int randomInRange(int min, int max) {
    return (int) (Math.random() * max + min);
  }

  public void readHuaweiReferrer() {
    if (!((AtomicBoolean)quaternary).get()) {
      ((l0_2)primary).f("Should not try to read Install referrer Huawei", new Object[0]);
      return;
    }

    Context context = (Context)secondary;
    // Static field read; the value itself is not used
    DecimalFormat decimalFormat = com.adjust.sdk.l_2.a;
    boolean hasProvider;
    try {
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
    String[] appPackageArray = new String[] { ((Context)secondary).getPackageName() };
    try {
      cursor = contentResolver.query(uri, null, null, appPackageArray, null);

      if (cursor != null && cursor.moveToFirst()) {
        String referrer = cursor.getString(0);
        String clickTime = cursor.getString(1);
        String installTime = cursor.getString(2);

        ((l0_2)primary).f("InstallReferrerHuawei reads referrer[%s] clickTime[%s] installTime[%s]",
                referrer,
                clickTime,
                installTime);

        long clickTimestamp = Long.parseLong(clickTime);
        long installTimestamp = Long.parseLong(installTime);
        y0_2 referrerDetails = new y0_2(referrer, clickTimestamp, installTimestamp);
        ((p0_2)tertiary).a(referrerDetails);
      } else {
        ((l0_2)primary).f("InstallReferrerHuawei fail to read referrer for package [%s] and content uri [%s]",
                ((Context)secondary).getPackageName(),
                uri.toString());
      }
    } catch (Exception e) {
      ((l0_2)primary).f("InstallReferrerHuawei error [%s]", e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    ((AtomicBoolean)quaternary).set(false);
  }

  public void validateUpgradeHeaders(HashMap<String, String> headers) {
    if (!"websocket".equals(headers.get("upgrade")))
      throw new sa.g_2("connection failed: missing header field in server handshake: Upgrade");
    if (!"upgrade".equals(headers.get("connection")))
      throw new sa.g_2("connection failed: missing header field in server handshake: Connection");
  }

  public void validateStatusLine(String statusLine) {
    int statusCode = Integer.parseInt(statusLine.substring(9, 12));
    if (statusCode == 407) {
      throw new sa.g_2("connection failed: proxy authentication not supported");
    }
    if (statusCode == 404) {
      throw new sa.g_2("connection failed: 404 not found");
    }
    if (statusCode != 101) {
      throw new sa.g_2("connection failed: unknown status code " + statusCode);
    }
  }

  @Override
  public a8.l_2 then(Object obj) {
    FirebaseInstanceId instanceId = (FirebaseInstanceId)primary;

    com.google.firebase.iid.a_2 store = FirebaseInstanceId.j;

    String subtype = instanceId.f();
    String appVersion = instanceId.c.a();
    synchronized (store) {
      String token = (String) obj;
      String encodedToken = com.google.firebase.iid.a_2.a_3.a(token, appVersion, System.currentTimeMillis());
      if (encodedToken != null) {
        SharedPreferences.Editor edit = store.a.edit();
        edit.putString(store.b(subtype, (String)secondary, (String)tertiary), encodedToken);
        edit.commit();
      }
    }
    return o_2.f(new cb.g_2((String)quaternary, (String)obj));
  }

  @Override
  public String toString() {
    switch (this.type)
    {
      case 5:
        return com.adjust.sdk.l_2.c("Session Success msg:%s time:%s adid:%s json:%s", (String)secondary, (String)tertiary, (String)primary, (JSONObject)quaternary);
    }

    return super.toString();
  }

  public MultiRoleHelper(FirebaseInstanceId instanceId, String authorizedEntity, String scope, String instanceIdValue)
  {
    this.type = 9;
    this.primary = instanceId;
    this.secondary = authorizedEntity;
    this.tertiary = scope;
    this.quaternary = instanceIdValue;
  }

  public MultiRoleHelper(cy.b_2 field, cy.e_2 polynomial)
  {
    this.type = 12;
    this.primary = field;
    this.secondary = polynomial;
    buildPolynomials();
    invertMatrix();
  }

  public MultiRoleHelper(g1.f_2 root)
  {
    this.type = 1;
    this.primary = root;
    this.secondary = new f2_2<>(root.a2);
    this.tertiary = new d1.k_2();
    this.quaternary = new ArrayList<>();
  }

  public MultiRoleHelper(Context context, j4.a_2 packageConfig) {
    this.type = 0;
    context = context.getApplicationContext();
    this.primary = new e4.a_2(context, packageConfig);
    this.secondary = new e4.b_2(context, packageConfig);
    this.tertiary = new e4.e_2(context, packageConfig);
    this.quaternary = new e4.f_2(context, packageConfig);
  }

  public MultiRoleHelper(int i)
  {
    this.type = i;
    switch (i)
    {
      case 3:
        this.primary = new y1.d_2<>(10, 1);
        this.secondary = new h_2<>();
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashSet<>();
        break;
      case 4:
        this.primary = new q.a_2<>();
        this.secondary = new SparseArray<>();
        this.tertiary = new q.e_2<>(10);
        this.quaternary = new q.a_2<>();
        break;
      case 5:
        break;
      default:
        this.primary = new y1.d_2<>(256, 0);
        this.secondary = new y1.d_2<>(256, 0);
        this.tertiary = new y1.d_2<>(256, 0);
        this.quaternary = new y1.f_2[32];
    }
  }

  public MultiRoleHelper(Context context, p0_2 referrerServiceConnectionListener)
  {
    this.type = 6;
    this.primary = s_2.a();
    this.secondary = context;
    this.tertiary = referrerServiceConnectionListener;
    this.quaternary = new AtomicBoolean(true);
  }

  public MultiRoleHelper(Throwable throwable, da.b_2 stackTraceMapper)
  {
    this.type = 7;
    this.primary = throwable.getLocalizedMessage();
    this.secondary = throwable.getClass().getName();
    this.tertiary = stackTraceMapper.a(throwable.getStackTrace());
    Throwable localThrowable = throwable.getCause();
    this.quaternary = ((localThrowable != null) ? new MultiRoleHelper(localThrowable, stackTraceMapper) : null);
  }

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

  public MultiRoleHelper(NestedScrollView nestedScrollView, r_2 scrollViewHolder, FragmentContainerView fragmentContainerView, MaterialCardView materialCardView){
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
