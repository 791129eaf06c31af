/*
 * Shows one patient's archive. initView reads the patient id from the launching intent, builds the
 * case-image grid and the prescription list, then asks the presenter to query that id. vInfo fills
 * the profile fields, avatar, group rows, images and orders, while vAddGroup appends a single
 * group row. Event-bus subscriptions for codes 1000012 and 1000015 send group changes and patient
 * edits back to the presenter. Registration with the bus happens in initView and is undone in
 * onDestroy, and both adapters must exist before queryUser because vInfo and the click handlers
 * write to or read them.
 */
package com.tellador.doctor.view.activity.patient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean.GroupItem;
import com.tellador.doctor.bean.PatientBean.PatientArchivesBean;
import com.tellador.doctor.bean.PatientBean.PatientDesc;
import com.tellador.doctor.bean.PrescriptionBean;
import com.tellador.doctor.view.activity.PreviewImageActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionDescActivity;
import com.tellador.doctor.view.dialog.HerbsNameDialog;

import app.network.client.ShareHelper;
import app.contract.GroupView;
import app.contract.UserPresenter;
import gallery.media.Media;
import app.ui.AdapterHelper;
import app.doctor.presenter.ArchivesPresenter;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import com.common.base.widget.GridSpacingItemDecoration;
import com.common.base.util.DensityUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 患者档案
 */
public final class PatientArchivesActivity extends BaseMvpActivity<UserPresenter> implements GroupView {

    @Override
    public UserPresenter initPresenter() {
        UserPresenter newInstance = new ArchivesPresenter();
        return newInstance;
    }

    /**
     * Prescription rows for this patient; the online button checks whether its data is empty, and
     * row clicks read the clicked item's id from it.
     */
    private BaseListAdapter<PrescriptionBean> adapter;
    /**
     * Starts empty and is replaced in initView; it is the id sent to queryUser, loginUser and the
     * prescription screens.
     */
    private String id = "";

    /**
     * Builds the vertical prescription list. Each row's title joins name, sex word and age, so
     * realname "A", sex 2, age 30 gives "A 女 30岁". The status, remark and "开方" time come from the
     * same bean.
     */
    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.patient_archives_recycle)).setLayoutManager(
                new LinearLayoutManager(this, 1, false));
        adapter = new BaseListAdapter<PrescriptionBean>(R.layout.item_prescrition_list) {
            @Override
            public void setViewData(BaseViewHolder baseViewHolder, PrescriptionBean prescriptionBean, int i) {
                StringBuilder append = new StringBuilder().append( prescriptionBean.getRealname() ).append( ' ' );
                int sex = prescriptionBean.getSex();
                // Sex 1 maps to 男 and 2 to 女; any other value, including 0, maps to 未知.
                baseViewHolder.setText( R.id.item_prescription_title,
                        append.append( sex != 1 ?  sex != 2 ? "未知" : "女" : "男" ).append( ' ' ).append(
                                prescriptionBean.getAge() ).append( '岁' ).toString() );
                PatientArchivesActivity patientArchivesActivity = PatientArchivesActivity.this;
                String payment = prescriptionBean.getPayment();
                // The payment code is turned into a label by status, for example "2" becomes 已支付.
                baseViewHolder.setText( R.id.item_prescription_status, patientArchivesActivity.status( payment ) );
                baseViewHolder.setText( R.id.item_prescription_content,
                        prescriptionBean.getRemark() );
                baseViewHolder.setText( R.id.item_prescription_time,
                        ShareHelper.formatDate( "yyyy年MM月dd日 HH:mm", prescriptionBean.getAddtime() )
                                + "开方" );
                // Registering the desc view as a child-click target is what lets the
                // bindChildClick callback below receive taps on it.
                baseViewHolder.addOnClickListener( R.id.item_prescription_desc );
            }
        };
        BaseListAdapter<PrescriptionBean> baseListAdapter = adapter;
        // A tap on a row's desc view opens PrescriptionDescActivity, passing that row's
        // prescription id under "prescription_desc_id".
        AdapterHelper.bindChildClick(baseListAdapter, new AdapterHelper.ChildClickCallback<PrescriptionBean>() {
            @Override
            public void click(int i) {
                Bundle bundle = new Bundle();
                bundle.putString( "prescription_desc_id", adapter.getData().get( i ).getId() );
                PatientArchivesActivity.this.startActivity( PrescriptionDescActivity.class, bundle );
            }
        });
        RecyclerView recyclerView3 = (RecyclerView) findViewById( R.id.patient_archives_recycle );
        recyclerView3.setAdapter( adapter );
    }

    /**
     * Appends one group entry to the group layout: a 0.5dp divider, then a 40dp-high row with the
     * title on the left and an arrow on the right. Rows add up on each call, so vInfo clears the
     * layout before refilling it, while vAddGroup adds to what is there.
     */
    private void addGroup(GroupItem groupItem) {
        View view = new View( this );
        view.setBackgroundColor( Color.parseColor( "#F4F4F4" ) );
        ( (LinearLayout) findViewById( R.id.patient_archives_add_group_layout ) ).addView( view, -1,
                DensityUtil.dp2px( 0.5f ) );
        LinearLayout linearLayout = new LinearLayout( this );
        linearLayout.setLayoutParams( new LinearLayout.LayoutParams( -1, DensityUtil.dp2px( 40.0f ) ) );
        // Gravity 16 is CENTER_VERTICAL and orientation 0 is HORIZONTAL, so both texts sit side by
        // side and are centred in the 40dp row.
        linearLayout.setGravity( 16 );
        linearLayout.setOrientation( 0 );
        TextView textView = new TextView( this );
        // Both texts use weight 1, so they split the row width equally.
        textView.setLayoutParams( new LinearLayout.LayoutParams( -1, -2, 1.0f ) );
        // -16777216 is opaque black (0xFF000000).
        textView.setTextColor( -16777216 );
        textView.setTextSize( 18.0f );
        textView.setText( groupItem.getTitle() );
        linearLayout.addView( textView );
        TextView textView2 = new TextView( this );
        textView2.setLayoutParams( new LinearLayout.LayoutParams( -1, -2, 1.0f ) );
        textView2.setTextColor( Color.parseColor( "#999999" ) );
        textView2.setTextSize( 16.0f );
        textView2.setText( "" );
        // 8388613 is Gravity.END, which pushes the empty text and its arrow drawable to the row's
        // end.
        textView2.setGravity( 8388613 );
        textView2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.online_mode_2, 0 );
        linearLayout.addView( textView2 );
        linearLayout.setBackgroundResource( R.drawable.bg_ripple_liner_user );
        // The lambda captures this groupItem, so each row opens PatientGroupDescActivity with its
        // own "group_id".
        ShareHelper.observeClicks( linearLayout,
                () -> {
                    Bundle bundle = new Bundle();
                    bundle.putString( "group_id", groupItem.getId() );
                    startActivity( PatientGroupDescActivity.class, bundle );
                }
        );
        LinearLayout linearLayout2 = (LinearLayout) findViewById(
                R.id.patient_archives_add_group_layout );
        linearLayout2.addView( linearLayout );
    }

    /**
     * Wires three buttons: edit, add group and online prescriptions.
     */
    private void initClick() {
        ShareHelper.observeClicks( (ImageView) findViewById( R.id.patient_archives_edit ),
                () -> {
                    // The edit payload is rebuilt from the text currently on screen, not from the
                    // fetched bean, so PatientAddActivity receives exactly what vInfo displayed.
                    PatientDesc patientDesc = new PatientDesc();
                    patientDesc.setId( id );
                    patientDesc.setRealname( ( (TextView) findViewById(
                            R.id.patient_archives_name ) ).getText().toString() );
                    String sexText = ( (TextView) findViewById( R.id.patient_archives_sex ) ).getText().toString();
                    // 1 男, 2 女, 0 未知
                    patientDesc.setSex( "男".equals( sexText ) ? 1 : "女".equals( sexText ) ? 2 : 0 );
                    patientDesc.setAge(
                            ( (TextView) findViewById( R.id.patient_archives_age ) ).getText().toString() );
                    patientDesc.setTel(
                            ( (TextView) findViewById( R.id.patient_archives_phone ) ).getText().toString() );
                    patientDesc.setReadme(
                            ( (TextView) findViewById( R.id.patient_archives_readme ) ).getText().toString() );
                    patientDesc.setAllergy( ( (TextView) findViewById(
                            R.id.patient_archives_allergy ) ).getText().toString() );
                    patientDesc.setHistory( ( (TextView) findViewById(
                            R.id.patient_archives_history ) ).getText().toString() );
                    // The case list is sent as an empty list, not the images shown in the grid.
                    patientDesc.setCaselist( new ArrayList() );
                    Bundle bundle = new Bundle();
                    bundle.putSerializable( "changePatient", patientDesc );
                    startActivity( PatientAddActivity.class, bundle );
                }
        );
        // The dialog is opened with code 1000012, the same code changeGroup subscribes to.
        ShareHelper.observeClicks((TextView) findViewById(
                R.id.patient_archives_add_group ),
                () -> new HerbsNameDialog( this, 1000012,
                        new GroupItem() ).show() );
        ShareHelper.observeClicks( (TextView) findViewById( R.id.patient_archives_online ),
                () -> {
                    // Adapter data is empty before vInfo fills it and when the fetched order list
                    // is empty, and in both cases only the toast is shown.
                    if (adapter.getData().isEmpty()) {
                        com.common.toast.util.ToastUtils.show("该患者暂未开具处方");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The patient id, not a prescription id, is sent under
                    // "patientPrescriptionId".
                    bundle.putString( "patientPrescriptionId", id );
                    startActivity( PatientPrescriptionActivity.class, bundle );
                } );
    }

    /**
     * Builds a three-column grid of case images with 8dp spacing. Each cell loads its URL with a
     * placeholder, and tapping one opens a preview of the whole list.
     */
    private void initImageRecycle() {
        ((RecyclerView) findViewById(R.id.patient_archives_image_recycle)).setLayoutManager(
                new GridLayoutManager(this, 3));
        ((RecyclerView) findViewById(R.id.patient_archives_image_recycle)).addItemDecoration(
                new GridSpacingItemDecoration(DensityUtil.dp2px(8.0f)));
        imageAdapter = new BaseListAdapter<String>(R.layout.item_online_start_image) {
            @Override
            public void setViewData(BaseViewHolder baseViewHolder, String str, int i) {
                ShareHelper.loadImage(
                        (ImageView) baseViewHolder.getView(R.id.item_online_start_image),
                        str, R.mipmap.ic_case_placeholder);
                baseViewHolder.addOnClickListener(R.id.item_online_start_image);
            }
        };
        BaseListAdapter<String> baseListAdapter = imageAdapter;
        AdapterHelper.bindChildClick(
                baseListAdapter, new AdapterHelper.ChildClickCallback<String>() {
                    @Override
                    public void click(BaseListAdapter<String> baseListAdapter, View view, int i) {
                        // Every URL in the adapter becomes a Media with only path set. The preview
                        // therefore gets all images and starts at the tapped index i.
                        ArrayList<Media> arrayList = new ArrayList<>();
                        for (String str : baseListAdapter.getData()) {
                            Media media = new Media();
                            media.uri = null;
                            media.path = str.toString();
                            arrayList.add(media);
                        }
                        PreviewImageActivity.Companion.previewImage(PatientArchivesActivity.this,
                                view, arrayList, i);
                    }
                });
        RecyclerView recyclerView = (RecyclerView) findViewById(
                R.id.patient_archives_image_recycle);
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Holds the case image URLs; vInfo replaces them with the fetched caselist when it is
     * non-empty.
     */
    private BaseListAdapter<String> imageAdapter;

    /**
     * Maps a payment code to a label with the string-switch pattern. The hash is checked first,
     * then equals confirms the exact string, so "3" has hash 51, passes equals and gives 已过期. "5"
     * has hash 53 and falls to 全部订单, as does any other text. The code is expected to be non-null
     * because hashCode is called on it.
     */
    private String status(String str) {
        String str2;
        int hashCode = str.hashCode();
        if (hashCode == 49) {
            if (str.equals("1")) {
                str2 = "待支付";
            } else {
                str2 = "全部订单";
            }
        } else if (hashCode == 50) {
            if (str.equals("2")) {
                str2 = "已支付";
            } else {
                str2 = "全部订单";
            }
        } else if (hashCode == 51) {
            if (str.equals("3")) {
                str2 = "已过期";
            } else {
                str2 = "全部订单";
            }
        } else if (hashCode != 52) {
            str2 = "全部订单";
        } else {
            if (str.equals("4")) {
                str2 = "已撤回";
            } else {
                str2 = "全部订单";
            }
        }
        return str2;
    }

    /**
     * When a GroupItem is posted with code 1000012, its title and this patient's id are handed to
     * the presenter's loginUser. Nothing happens if the presenter is null.
     */
    @Subscribe(code = 1000012)
    public final void changeGroup(GroupItem groupItem) {
        UserPresenter mPresenter = this.mPresenter;
        if (mPresenter != null) {
            mPresenter.loginUser(this.id, groupItem.getTitle());
        }
    }

    /**
     * When a PatientDesc is posted with code 1000015, the query uses that object's id rather than
     * the id field.
     */
    @Subscribe(code = 1000015)
    public final void changePatient(PatientDesc patientDesc) {
        UserPresenter mPresenter = this.mPresenter;
        if (mPresenter != null) {
            mPresenter.queryUser(patientDesc.getId());
        }
    }

    /**
     * Each touch event is forwarded to the base class's overload together with the profile text
     * views and an EditText, so that overload can act on them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent,
                (TextView) findViewById(R.id.patient_archives_name),
                (TextView) findViewById(R.id.patient_archives_sex),
                (TextView) findViewById(R.id.patient_archives_age),
                (TextView) findViewById(R.id.patient_archives_phone),
                (TextView) findViewById(R.id.patient_archives_readme),
                (TextView) findViewById(R.id.patient_archives_allergy),
                (TextView) findViewById(R.id.patient_archives_history),
                (EditText) findViewById(R.id.patient_add_history));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_archives;
    }

    /**
     * The order matters: the bus is registered first, the id is read, and both adapters are built
     * before queryUser, because vInfo writes into imageAdapter and adapter. Clicks are wired last
     * and read adapter and id when they fire.
     */
    @Override
    public void initView(Bundle bundle) {
        EventBus.getDefault().register(this);
        setTitleBar("患者档案", R.mipmap.left_black_back);
        Intent intent = getIntent();
        // If the intent or the extra is absent, String.valueOf turns null into the text "null",
        // and that text becomes the id.
        this.id = String.valueOf(intent == null ? null : intent.getStringExtra("patient_id"));
        TextView textView = this.tvRight;
        // The value 8 is View.GONE, which hides the title bar's right-hand text.
        if (textView != null)
            textView.setVisibility(8);
        initImageRecycle();
        initRecycle();
        UserPresenter mPresenter = this.mPresenter;
        if (mPresenter != null) {
            mPresenter.queryUser(this.id);
        }
        initClick();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering codes 1000012 and
        // 1000015 to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void upImage(ImageBean imageBean) {
    }

    /**
     * Adds one row to the groups already shown without clearing them first, unlike vInfo.
     */
    @Override
    public void vAddGroup(GroupItem groupItem) {
        addGroup(groupItem);
    }

    /**
     * Fills the screen from the fetched archive. Group rows, orders and the image list replace
     * what is already shown.
     */
    @Override
    public void vInfo(PatientArchivesBean patientArchivesBean) {
        String str;
        // This holds the visibility for the image title and grid: 0 is VISIBLE, and it switches to
        // 8 (GONE) when the case list is null or empty.
        int i = 0;
        ((TextView) findViewById(R.id.patient_archives_name)).setText(
                patientArchivesBean.getRealname());
        TextView textView = (TextView) findViewById(R.id.patient_archives_sex);
        int sex = patientArchivesBean.getSex();
        textView.setText(
                sex != 1 ? sex != 2 ? "未知" : "女" : "男");
        ((TextView) findViewById(R.id.patient_archives_age)).setText(
                patientArchivesBean.getAge());
        ((TextView) findViewById(R.id.patient_archives_age_)).setVisibility(0);
        ((TextView) findViewById(R.id.patient_archives_phone)).setText(
                patientArchivesBean.getTel());
        // The label reads 已绑定手机号 only when the number is non-empty and exactly 11 characters long,
        // so a 10-character number shows 未绑定手机号. length is read only after isEmpty returns false.
        if (AppUtils.isEmpty(patientArchivesBean.getTel()) || patientArchivesBean.getTel().length() != 11) {
            str = "未绑定手机号";
        } else {
            str = "已绑定手机号";
        }
        ((TextView) findViewById(R.id.patient_archives_bing)).setText(str);
        ((TextView) findViewById(R.id.patient_archives_readme)).setText(
                patientArchivesBean.getReadme());
        ((TextView) findViewById(R.id.patient_archives_allergy)).setText(
                patientArchivesBean.getAllergy());
        ((TextView) findViewById(R.id.patient_archives_history)).setText(
                patientArchivesBean.getHistory());
        // The avatar is loaded with circle options, using online_mode_5 as the placeholder.
        AppUtils.with(this).load(patientArchivesBean.getAvatar()).apply(
                ShareHelper.circleImageOptions(R.mipmap.online_mode_5)).into(
                (ImageView) findViewById(R.id.patient_archives_image));
        List<GroupItem> grouplist = patientArchivesBean.getGrouplist();
        ((LinearLayout) findViewById(R.id.patient_archives_add_group_layout)).removeAllViews();
        // Rows were removed just above, so calling vInfo again rebuilds the group list instead of
        // duplicating it.
        if (!(grouplist == null || grouplist.isEmpty())) {
            for (GroupItem groupItem : grouplist) {
                addGroup(groupItem);
            }
        }
        List<String> caselist = patientArchivesBean.getCaselist();
        // With no cases the image adapter keeps its earlier data, but the title and grid are
        // hidden.
        if (caselist == null || caselist.isEmpty()) {
            i = 8;
        } else {
            imageAdapter.setNewData(patientArchivesBean.getCaselist());
        }
        ((TextView) findViewById(R.id.patient_archives_image_title)).setVisibility(i);
        ((RecyclerView) findViewById(R.id.patient_archives_image_recycle)).setVisibility(i);
        List<PrescriptionBean> orderList = patientArchivesBean.getOrderList();
        // A null or empty order list installs an empty view and returns before setNewData, leaving
        // adapter data as it was. On first load that data is empty, which is what makes the online
        // button show its toast.
        if (orderList == null || orderList.size() == 0) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "未对该患者开具过处方"));
            return;
        }
        adapter.setNewData(orderList);
    }
}
