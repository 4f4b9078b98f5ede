/*
 * Lets the user create a new delivery address or edit an existing one, sends it to the server, and
 * closes with RESULT_OK on success. initView reads the optional "title" and serialized "bean"
 * extras. A non-null bean puts the screen in edit mode: it prefills the fields and sends an update
 * carrying its Id, while a null bean sends a create request. Region choices come from the bundled
 * province.json, which initJsonData flattens into three parallel lists that feed a three-level
 * picker writing "province-city-district" into the region view. The name and phone can also be
 * filled from a contact chosen through the system picker, and save validates each field before
 * splitting the region text back into its three parts.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.JsonBean;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.ContactUtil;
import com.ralrolin.safebird.util.GetJsonDataUtil;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.ralrolin.safebird.util.ValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;

public class AddAndEditAddressActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    //收货人
    @BindView(R.id.add_address_name)
    EditText name;
    //联系电话
    @BindView(R.id.add_address_phone)
    EditText phone;
    //所在地区
    @BindView(R.id.add_address_local)
    TextView local;
    //详细地址
    @BindView(R.id.add_address_detail_address)
    EditText detailAddress;

    @BindView(R.id.add_address_default_address_layout)
    LinearLayout defaultAddressLayout;

    @BindView(R.id.add_address_default)
    ImageView defaultAddress;
    //是否选择作为默认地址
    private boolean isSelectedDefaultAddress;

    /**
     * Parallel picker data: options1Items holds the provinces, options2Items.get(p) the city names
     * of province p, and options3Items.get(p).get(c) the districts of city c in province p. The
     * three lists must stay index-aligned because the picker callback reads them with the same
     * indices.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Built on the first region tap and reused afterwards, so the picker data is handed over only
     * once.
     */
    private OptionsPickerView localPickerView;
    /**
     * The address being edited, or null when creating a new one; save and the default toggle both
     * branch on it.
     */
    private GoodsAddressListBean.InfoListBean bean;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        String titleStr = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleStr)) {
            toolbarTitle.setText(titleStr);
        }
        bean = (GoodsAddressListBean.InfoListBean) getIntent().getSerializableExtra("bean");

        // Region data must be loaded before the picker can be opened, because localSelect gives
        // these lists to the picker once and never refreshes them.
        initJsonData();
        initEdit(bean);
    }

    private void initEdit(GoodsAddressListBean.InfoListBean bean) {
        if (bean != null) {
            name.setText(bean.getRecipients());
            phone.setText(bean.getTel());
            // Uses the same "province-city-district" form the picker writes, so save can split it
            // into exactly three parts.
            local.setText(bean.getProvince() + "-" + bean.getCity() + "-" + bean.getDistrict());
            detailAddress.setText(bean.getAddr());
            // An address that is already default hides the default switch, so it can't be unset
            // here; isSelectedDefaultAddress stays true and save sends IsDefault "1".
            if ("1".equals(bean.getIsDefault())) {
                defaultAddressLayout.setVisibility(View.GONE);
                defaultAddress.setImageResource(R.mipmap.switch_choose);
                isSelectedDefaultAddress = true;
            } else {
                defaultAddressLayout.setVisibility(View.VISIBLE);
                defaultAddress.setImageResource(R.mipmap.switch_default);
                isSelectedDefaultAddress = false;
            }

            // Moves focus into the detail field with the cursor after the prefilled text, e.g.
            // caret at 12 for a 12-character address.
            detailAddress.setFocusable(true);
            detailAddress.setFocusableInTouchMode(true);
            detailAddress.requestFocus();
            detailAddress.setSelection(detailAddress.getText().toString().length());
        }
    }

    @OnClick(R.id.add_address_default)
    void selectedDefaultAddress() {
        // The toggle works only when editing; for a new address the tap does nothing and IsDefault
        // is always sent as "0".
        if (bean != null) {
            if (!isSelectedDefaultAddress){
                defaultAddress.setImageResource(R.mipmap.switch_choose);
            }else {
                defaultAddress.setImageResource(R.mipmap.switch_default);
            }
            isSelectedDefaultAddress = !isSelectedDefaultAddress;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the contact pick started in addressSelect; a cancelled pick comes
        // back without RESULT_OK and is ignored.
        if(requestCode==1&&resultCode==RESULT_OK){
            Uri contactData = data.getData();
            Cursor c = managedQuery(contactData, null, null, null, null);
            c.moveToFirst();
            Map<String, String> contactMap = ContactUtil.getContactContent(this, c);

            String phoneStr = contactMap.get("phone");

            // A contact without a stored phone clears the phone field and shows a toast, but the
            // name is still copied below.
            if (TextUtils.isEmpty(phoneStr)) {
                Toast.makeText(this, "联系人没存电话，请手动填写或重新选择", Toast.LENGTH_SHORT).show();
                phone.setText("");
            } else {
                // Spaces are stripped before the number reaches the field, so "123 4567" becomes
                // "1234567" ahead of the phone check in save.
                String trim = contactMap.get("phone").replace(" ", "");
                phone.setFocusable(true);
                phone.setFocusableInTouchMode(true);
                phone.requestFocus();
                phone.setText(trim);
                phone.setSelection(phone.getText().toString().length());
            }
            name.setText(contactMap.get("name"));
        }
    }

    @OnClick(R.id.add_address_local_select)
    void localSelect() {
        hideKeyboard();
        if (localPickerView == null){
            localPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three wheel indices address the parallel lists; a city without districts
                    // yields the "" placeholder, so the text ends in "-", e.g. "P-C-".
                    String tx = options1Items.get(options1).getPickerViewText() + "-" +
                            options2Items.get(options1).get(options2) + "-" +
                            options3Items.get(options1).get(options2).get(options3);
                    local.setText(tx);
                }
            })

                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubCalSize(14)
                    .setTitleSize(18)
                    .setContentTextSize(14)
                    .setTitleText("所在地")

                    .build();
            // Linked three-level data: choosing a province limits the city wheel, and choosing a
            // city limits the district wheel.
            localPickerView.setPicker(options1Items, options2Items, options3Items);
        }
        localPickerView.show();
    }

    @OnClick(R.id.add_address_select)
    void addressSelect(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
    }

    /**
     * Called before the picker is shown; it hides the soft keyboard only when a focused view with
     * a window token exists, and otherwise does nothing.
     */
    private void hideKeyboard() {
//拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
//如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
//拿到view的token 不为空
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    private void closeKeyboard() {
        View view = getWindow().peekDecorView();

        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a snackbar: empty name, empty
     * phone, a phone rejected by ValidateUtil.isPhoneNumber, empty region, then empty detail
     * address. A request is built only when all checks pass.
     */
    @OnClick(R.id.add_address_save)
    void save() {
        String nameStr = name.getText().toString();
        String phoneStr = phone.getText().toString();
        String localStr = local.getText().toString();
        String detailAddressStr = detailAddress.getText().toString();

        if (TextUtils.isEmpty(nameStr)){
            SnackBarUtil.show(this,"请输入收货人名字");
        } else if (TextUtils.isEmpty(phoneStr)){
            SnackBarUtil.show(this,"请输入手机号码");
        } else if (!ValidateUtil.isPhoneNumber(phoneStr)) {
            SnackBarUtil.show(this,"手机号码不合法");
        } else if (TextUtils.isEmpty(localStr)) {
            SnackBarUtil.show(this,"请输入所在地区");
        } else if (TextUtils.isEmpty(detailAddressStr)) {
            SnackBarUtil.show(this,"请输入详细地址");
        } else {
            if (bean != null) {
                // keep a trailing empty district ("省-市-")
                String[] locals = localStr.split("-", -1);

                Map<String, Object> params = new HashMap<>();
                // The edit request carries the bean's Id. The other keys match the create request,
                // and Street is always sent empty.
                params.put("Id",bean.getId());
                params.put("Addr",detailAddressStr);
                // Region parts map by position, e.g. "P-C-D" splits to [P, C, D], giving Province
                // P, City C and District D.
                params.put("Province",locals[0]);
                params.put("City",locals[1]);
                params.put("District",locals[2]);
                params.put("Street","");
                if (isSelectedDefaultAddress) {
                    params.put("IsDefault","1");
                } else {
                    params.put("IsDefault","0");
                }
                params.put("Recipients",nameStr);
                params.put("Tel",phoneStr);
                compileGoodsAddress(params);
            } else {
                String[] locals = localStr.split("-", -1);

                // Same keys as the edit branch except Id, since the server assigns one to a new
                // address.
                Map<String, Object> params = new HashMap<>();
                params.put("Addr",detailAddressStr);
                params.put("Province",locals[0]);
                params.put("City",locals[1]);
                params.put("District",locals[2]);
                params.put("Street","");
                if (isSelectedDefaultAddress) {
                    params.put("IsDefault","1");
                } else {
                    params.put("IsDefault","0");
                }
                params.put("Recipients",nameStr);
                params.put("Tel",phoneStr);
                newBuiltGoodsAddress(params);
            }
        }
    }

    /**
     * Reads province.json through parseData and builds options2Items and options3Items in the same
     * order as options1Items, with one entry per province and, inside it, one per city.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();

                // A city whose area list is null or empty gets a single "" entry, so the third
                // wheel always has an item at index 0.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson. On any parse error it
     * prints the stack trace and returns the beans parsed so far, so malformed or empty data gives
     * a short or empty list instead of an exception.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Sends params as a create request. The call runs on the io scheduler, delivers on the main
     * thread, and is disposed when the activity is destroyed. On success it shows a message, sets
     * RESULT_OK for the caller and finishes; errors are handled by RalroLinObserverWrapper.
     */
    public void newBuiltGoodsAddress(Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A fresh ApiManagerService is built for each request with the current default headers and
        // stored in the inherited field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.newBuiltGoodsAddress(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this,this,true,null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(AddAndEditAddressActivity.this,"操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Same pipeline as newBuiltGoodsAddress, but it calls the update endpoint, and the params
     * carry the Id of the edited address.
     */
    public void compileGoodsAddress(Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.compileGoodsAddress(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this,this,true,null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(AddAndEditAddressActivity.this,"操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
