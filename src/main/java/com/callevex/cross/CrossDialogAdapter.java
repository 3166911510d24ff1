/*
 * Feeds a RecyclerView with promoted-game entries and decides what tapping one does. The
 * constructor reads the entries from HttpjsonUtils once and puts them in a shuffled list. Binding
 * maps the adapter's huge item count back onto that list with a modulo, so the carousel looks
 * endless. A tap marks the entry as clicked, then acts on the entry's detailType: it opens a
 * scheme link, opens a CrossWebActivity page, launches the installed app, or asks the server for a
 * download link and records the event. The host registers an OnItemclick to hear about taps, and
 * the location string picks the row layout.
 */
package com.callevex.cross;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.game.main.CmgameApplication;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.HttpReqUtils;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrossDialogAdapter extends RecyclerView.Adapter<CrossDialogAdapter.CrossViewHolder> {
    private Context context;
    private JSONArray jsonArray;
    /**
     * Shuffled working list of the entries. Each one gets an added boolean "state" that stays
     * false until the entry is tapped.
     */
    private List<JSONObject> list = new ArrayList<>();
    /**
     * Fallback image prefix, replaced in the constructor by the server's baseUrl. Each image
     * address is this prefix plus the entry's "uri".
     */
    private String baseurl = "http://image.cdn.example/";
    /**
     * Request parameters for the download-link call. The same map is refilled on each tap, so its
     * three keys hold the latest entry's values.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * "banner" and "float" pick their own row layouts and any other value gets the views layout.
     * The value also goes into each download record.
     */
    private String location = "";


    public CrossDialogAdapter(Context context,String location) {
        this.context = context;
        this.location = location;
        try {
            // If reading baseUrl or the entries throws, the catch leaves the list empty or partly
            // filled. With an empty list the modulo in onBindViewHolder throws, that is caught
            // too, and rows keep their unbound layout.
            JSONObject jsonObject = HttpjsonUtils.getInstance().getRecommendGameData();
            baseurl = jsonObject.getString("baseUrl");
            jsonArray = HttpjsonUtils.getInstance().getDataPlay();
            if (jsonArray!=null&&jsonArray.length()>0){
                for (int i=0;i<jsonArray.length();i++){
                    // Null entries are skipped, so the list can be shorter than the array.
                    JSONObject cjson = (JSONObject) jsonArray.get(i);
                    if(cjson!=null) {
                        cjson.put("state", false);
                        list.add(cjson);
                    }
                }
            }
            if (list!=null&&list.size()>0){
                // The shuffle runs once per adapter, so only a new adapter gets a new order.
                // FloatCrossView builds a new one each time it opens.
                Collections.shuffle(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public CrossViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // This calls equals on location, so a null location passed to the constructor throws here.
        if(location.equals("banner")) {
            view = LayoutInflater.from(context).inflate(Utils.getLayoutId(context,"adapter_bannercross"), parent, false);
        }else if (location.equals("float")){
            view = LayoutInflater.from(context).inflate(Utils.getLayoutId(context,"adapter_floatcross"), parent, false);
        }else {
            view = LayoutInflater.from(context).inflate(Utils.getLayoutId(context,"adapter_viewscross"), parent, false);
        }
        return new CrossViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CrossViewHolder holder, final int position) {
        try {
            // getItemCount reports Integer.MAX_VALUE, so positions run far past the list and the
            // modulo wraps them. For example, with 5 entries, position 12 shows entry 2.
            final JSONObject jsonObject = list.get(position%list.size());
            // The marker image is shown only while the entry has not been tapped in this adapter.
            holder.stateimg.setVisibility(jsonObject.getBoolean("state")?View.GONE:View.VISIBLE);
            String url =baseurl+jsonObject.getString("uri");
            // The image is loaded only when isContext accepts the context.
            if(com.xy.utils.Utils.isContext(context))
                Glide.with(context).load(url).into(holder.imageView);
            final JSONObject object = jsonObject.getJSONObject("jumpData");
            final String pkgname = object.getString("pkgName");
            // The label reads "tap to open" when the target package is installed and "tap to
            // download" otherwise, checked at bind time.
            holder.textView.setText(com.xy.utils.Utils.isInstallApp(context,pkgname)?"点击打开":"点击下载");
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps rejected by isFastClick do nothing at all, and the entry is not marked.
                    if (com.xy.utils.Utils.isFastClick())return;
                    try {
                        // The clicked flag is stored on the entry object itself, so the marker
                        // stays hidden wherever this entry is bound again.
                        jsonObject.put("state",true);
                        holder.stateimg.setVisibility(jsonObject.getBoolean("state")?View.GONE:View.VISIBLE);
                        if (object!=null) {
                            String detailType = object.getString("detailType");
                            // "100" opens the link only when the target app is installed and
                            // otherwise only fires the callback. "201" always opens the link as a
                            // scheme URL, and "200" opens it in CrossWebActivity. Any other type
                            // launches the app or fetches a download link.
                            if (detailType.equals("100")) {
                                if (com.xy.utils.Utils.isInstallApp(context, pkgname)) {
                                    String link = object.getString("link");
                                    if (link != null && !link.equals(""))
                                        com.xy.utils.Utils.setSchemeUrl(context, link);
                                }
                            } else if (detailType.equals("201")) {//内部跳转 schemeurl
                                String link = object.getString("link");
                                com.xy.utils.Utils.setSchemeUrl(context, link);
                            } else if (detailType.equals("200")) { //跳转到一个web界面
                                String url = object.getString("link");
                                Intent intent = new Intent(context,CrossWebActivity.class);
                                intent.putExtra("link", url);
                                context.startActivity(intent);
                            }else { //应用跳转
                                // Installed apps are launched directly. Otherwise a download link
                                // is requested and an extended record is sent with the entry id,
                                // app version code, location and targetUniqueGame.
                                if (com.xy.utils.Utils.isInstallApp(context, pkgname)) {
                                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgname);
                                    context.startActivity(intent);
                                } else {
                                    map.put("callerPkgName", context.getPackageName());
                                    map.put("pkgName", pkgname);
                                    map.put("detailType", detailType);
                                    getDownloadLink(map);

                                    JSONObject adrecord = new JSONObject();
                                    adrecord.put("adid", ""+jsonObject.getInt("id"));
                                    adrecord.put("gameVersion", DeviceUtils.getAppVersionCode(CmgameApplication.mContext)+"");
                                    adrecord.put("location", location);
                                    adrecord.put("targetUniqueGame", ""+jsonObject.getString("targetUniqueGame"));
                                    AdReqUtils.getInstance().setExtendRecord(adrecord.toString());
                                }
                            }
                            // This runs after every branch, including "100" with the app missing.
                            // An exception inside a branch skips it, because the catch lies
                            // outside.
                            if (onItemclick != null)
                                onItemclick.Click();
                        }
                    }catch (Exception e){
                        Log.e("===========",e.toString()+"==");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the parameters asynchronously. On success the reply is AES-decoded and parsed, and a
     * non-empty "msg" is opened as a scheme URL only when code is 200. Empty replies, parse errors
     * and failures are dropped silently.
     */
    private void getDownloadLink(Map<String,String> map){
        AdReqUtils.getInstance().getDownloadLink(map, new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                if (data!=null&&!"".equals(data)){
                    String content = AES.decode(data);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("code");
                        if (code==200){
                            String link = jsonObject.getString("msg");
                            if (link!=null&&!"".equals(link)){
                                com.xy.utils.Utils.setSchemeUrl(context,link);
                            }
                        }
                    }catch (Exception e){}
                }
            }

            @Override
            public void OnFailure(String errors) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is effectively endless, and the real entries repeat through the modulo in
        // onBindViewHolder.
        return Integer.MAX_VALUE;
    }


    /**
     * A single listener, replaced by each setOnItemclick call. When it is null, taps are still
     * handled but no host is told.
     */
    private OnItemclick onItemclick;

    public interface OnItemclick{
        void Click();
    }

    public void setOnItemclick(OnItemclick onItemclick){
        this.onItemclick = onItemclick;
    }

    /**
     * Finds its three views by resource name through Utils.getfindId, so every row layout chosen
     * by location must use these id names.
     */
    public class CrossViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView,stateimg;
        private TextView textView;

        public CrossViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(Utils.getfindId(context,"adapter_viewscross_img"));
            textView = itemView.findViewById(Utils.getfindId(context,"adapter_viewscross_txt"));
            stateimg = itemView.findViewById(Utils.getfindId(context,"adapter_viewscross_state"));
        }
    }
}
