/*
 * Binds a list of feed posts to list-view rows and reuses each row's child views through a holder
 * kept in the view's tag. Each row shows the author's avatar, name and badges, the like and follow
 * state, and the comment and like counts. The post's template id picks the body: text only, an
 * image grid built from the per-position image-list map, or a long-article card built from the
 * per-position Article map. Every user action is forwarded, with the row position, to the CallBack
 * given by the caller, and the adapter never changes its own data. Like, follow, collect and
 * avatar taps first read the "login" flag from SpUtils and open the login screen when it is false.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.HotBean;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the list and both maps as the caller's own references, so the caller must change them in
 * place and then call notifyDataSetChanged. The maps are keyed by the same positions as the list.
 */
public class HotAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The posts shown, one row per element. The callbacks receive only a position, so the caller
     * resolves it against this same list.
     */
    private List<HotBean.DataBean.ResultListBean> dataBean;
    /**
     * Image URL lists keyed by row position. Template 2 rows read them for the grid, and row taps
     * on templates 1 and 2 pass them to the detail screen.
     */
    private Map<Integer,List<String>> hashMap=new HashMap<>();
    /**
     * Articles keyed by row position, read only for template 3 rows, both for the card and for the
     * article sid on tap.
     */
    private Map<Integer,Article> map=new HashMap<>();
    private HotAdapter.CallBack callBack ;

    /**
     * Each method gets the adapter position of the row that was acted on. like and collection also
     * get the post sid as a string, and follow gets the author's sid.
     */
    public interface CallBack{
        void like(int position , String sid);
        void follow(int position , String userSid);

        void wxShare(int position);
        void qqShare(int position);
        void qzShare(int position);
        void wbShare(int position);
        void pyqShare(int position);

        void collection(int position,String sid);
        void reply(int position);
        void jubao(int position);
        void pullBlack(int position);
    }
    private Map<Integer,HotVideoBean> hotVideoBeanMap=new HashMap<>();
        public HotAdapter(Context context, List<HotBean.DataBean.ResultListBean> dataBean, Map<Integer, List<String>> hashMap,Map<Integer,Article> map,HotAdapter.CallBack callBack) {
        this.dataBean = dataBean;
        this.callBack = callBack;
        this.context = context;
        this.map=map;
        this.hashMap=hashMap;
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view shows nothing instead of failing on
        // size().
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so this relies on the list view asking only for positions
        // below getCount().
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotAdapter.ViewHolder holder;
        // Inflation and lookups happen only when there is no recycled row. The holder caches every
        // child view so later binds skip findViewById.
        if (convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.hot_adapter,null);
            holder=new HotAdapter.ViewHolder();
            holder.tv_hot_nickname=convertView.findViewById(R.id.tv_hot_nickname);
            holder.civ_hotimage=convertView.findViewById(R.id.civ_hotimage);
            holder.tv_hot_content=convertView.findViewById(R.id.tv_hot_content);
            holder.tv_hot_time=convertView.findViewById(R.id.tv_hot_time);
            holder.tv_dynamic_comment=convertView.findViewById(R.id.tv_dynamic_comment);
            holder.gv_hot=convertView.findViewById(R.id.gv_hot);
            holder.tv_dynamic_zambia=convertView.findViewById(R.id.tv_dynamic_zambia);
            holder.all_dynamic_zambia= (AutoLinearLayout) convertView.findViewById(R.id.all_dynamic_zambia);
            holder.iv_bottompull=convertView.findViewById(R.id.iv_bottompull);
            holder.iv_hot_zan=convertView.findViewById(R.id.iv_hot_zan);
            holder.civ_hot_imgs=convertView.findViewById(R.id.civ_hot_imgs);
            holder.iv_follow=convertView.findViewById(R.id.iv_follow);
            holder.iv_baseselected_approval=convertView.findViewById(R.id.iv_baseselected_approval);

            holder.arl_longtext=convertView.findViewById(R.id.arl_longtext);
            holder.iv_longarticle_img=convertView.findViewById(R.id.iv_longarticle_img);
            holder.tv_longarticle_title=convertView.findViewById(R.id.tv_longarticle_title);
            holder.tv_hot_browse=convertView.findViewById(R.id.tv_hot_browse);



            holder.iv_hot_cancle=convertView.findViewById(R.id.iv_hot_cancle);
            holder.arl_selectedtwo=convertView.findViewById(R.id.arl_selectedtwo);
            holder.user_identification=convertView.findViewById(R.id.user_identification);


            convertView.setTag(holder);
        }
        else {
             // A recycled row still shows another post's state, so every per-row visibility, image
             // and text below must be set in every branch.
             holder= (HotAdapter.ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind so each captures this bind's position, not the one
        // the recycled view first showed.
        holder.iv_hot_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pullBlack(position);
            }
        });
        holder.tv_hot_time.setText(dataBean.get(position).getShowDt());
        // A null or empty message hides the text view entirely instead of leaving an empty gap in
        // the row.
        if (!TextUtils.isEmpty(dataBean.get(position).getMsg())){
            holder.tv_hot_content.setVisibility(View.VISIBLE);
            holder.tv_hot_content.setText(dataBean.get(position).getMsg());
        }else {
            holder.tv_hot_content.setVisibility(View.GONE);

        }

        holder.civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to false when nothing is stored. The cast requires that the
                // adapter was built with an Activity context.
                Boolean isFirst = (Boolean)SpUtils.getInstance().get("login",false);
                if (isFirst){
                    ActivityUtils.startUserLongText((Activity) context,dataBean.get(position).getAuthor().getSid()+"");
                }else {
                    ActivityUtils.startLogin(context);
                }
            }
        });




        // The constant comes first in equals, so a null badge value falls through to the else
        // branch and hides the icon. The author and badges objects themselves must be non-null.
        // For example, "approval-3" shows approval3 and any unlisted value hides the view.
        if ("approval-2".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){

            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        }else if ("approval-3".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        }else if ("approval-4".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        }else if ("approval-5".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        }else {
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // This is a second, independent badge slot driven by Nick_r2. It follows the same pattern,
        // and any value outside the four listed hides it.
        if ("chump-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
        }else if ("disciple-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
        }else if ("player-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
        }else if ("pua-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            holder.user_identification.setVisibility(View.GONE);
        }
        // The avatar badge is loaded through Glide from a local resource. "student-1", for
        // example, shows the network image, and anything else hides the view.
        if ("master-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_hot_imgs);
        }else if ("student-2".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_hot_imgs);
        }else if ("student-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_hot_imgs);
        }else {
            holder.civ_hot_imgs.setVisibility(View.GONE);
        }

        // The tap only reports the post sid. The heart icon and count change only after the caller
        // updates isLike and likeds and the list rebinds.
        holder.all_dynamic_zambia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isLogin = (Boolean) SpUtils.getInstance().get("login",false);
                if (isLogin){
                    callBack.like(position,dataBean.get(position).getSid()+"");
                }else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // Only the value 1 counts as liked. Any other value shows the normal icon.
        if (1==dataBean.get(position).getIsLike()){
            Glide.with(context).load(R.mipmap.button_up_pre).into(holder.iv_hot_zan);
        }else {
            Glide.with(context).load(R.mipmap.button_up_n).into(holder.iv_hot_zan);
        }
        // A followed author (isFollow == 1) hides the follow button. Any other value shows it with
        // the unpressed image.
        if (1==dataBean.get(position).getAuthor().getIsFollow()){
            holder.iv_follow.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_follow_pre).into(holder.iv_follow);
        }else {
            holder.iv_follow.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.button_follow_n).into(holder.iv_follow);
        }

        holder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isLogin = (Boolean) SpUtils.getInstance().get("login",false);
                if (isLogin){
                    callBack.follow(position,dataBean.get(position).getAuthor().getSid()+"");
                }else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        holder.tv_hot_time.setText(dataBean.get(position).getShowDt());
        // The counts are concatenated into strings because setText(int) would treat the number as
        // a string resource id.
        holder.tv_dynamic_comment.setText(dataBean.get(position).getCommenteds()+"");
        holder.tv_dynamic_zambia.setText(dataBean.get(position).getLikeds()+"");
        holder.tv_hot_nickname.setText(dataBean.get(position).getAuthor().getNickName());
        // Glide loads the author's avatar URL into the recycled image view, replacing whatever the
        // previous row left there.
        Glide.with(context).load(dataBean.get(position).getAuthor().getAvatarUrl()).into(holder.civ_hotimage);

        // A new dialog is built on every tap, and each of its choices relays to the matching
        // CallBack method with this row's position. Only collection checks the login flag here.
        // Hiding the post goes through the cancel icon above instead.
        holder.iv_bottompull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPullDiaLog bottomPullDiaLog=new BottomPullDiaLog(context, new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {
                        callBack.wxShare(position);
                    }

                    @Override
                    public void qqShare() {
                        callBack.qqShare(position);
                    }

                    @Override
                    public void qzShare() {
                        callBack.qzShare(position);
                    }

                    @Override
                    public void wbShare() {
                        callBack.wbShare(position);
                    }

                    @Override
                    public void pyqShare() {
                        callBack.pyqShare(position);
                    }

                    @Override
                    public void collection() {
                        Boolean isLogin = (Boolean) SpUtils.getInstance().get("login",false);
                        if (isLogin){
                            callBack.collection(position,""+dataBean.get(position).getSid());
                        }else {
                            ActivityUtils.startLogin(context);
                        }
                    }

                    @Override
                    public void reply() {
                        callBack.reply(position);
                    }

                    @Override
                    public void jubao() {
                        callBack.jubao(position);
                    }
                });
                bottomPullDiaLog.show();
            }
        });


        // The template id chooses which body block is visible. Template 1 hides both the grid and
        // the article card.
        if (1==dataBean.get(position).getTplId()){
            holder.gv_hot.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.GONE);

        } else if (2==dataBean.get(position).getTplId()){
            holder.gv_hot.setVisibility(View.VISIBLE);
            holder.arl_longtext.setVisibility(View.GONE);
                // A fresh ImageAdapter is created on each bind over this position's URL list, so
                // the grid never keeps images from the row this view last showed.
                ImageAdapter imageAdapter=new ImageAdapter(context,hashMap.get(position));
                holder.gv_hot.setAdapter(imageAdapter);
        }else if (3==dataBean.get(position).getTplId()){
            // The article map must hold an entry for every template 3 position, since its title
            // and cover are read unconditionally.
            holder.tv_longarticle_title.setText(map.get(position).getTitle());
            Glide.with(context).load(map.get(position).getCoverImg()).into(holder.iv_longarticle_img);
            holder.gv_hot.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.VISIBLE);

        }

        // A tap on the row opens the post according to its template. Templates 1 and 2 open the
        // dynamic detail with the post sid and image list. Template 3 opens the long article with
        // the article's sid and the author's sid. Any other id does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1==dataBean.get(position).getTplId()){
                    ActivityUtils.startDynamicDetail((Activity)context,dataBean.get(position).getSid()+"",hashMap.get(position));
                }else if (2==dataBean.get(position).getTplId()){
                    ActivityUtils.startDynamicDetail((Activity)context,dataBean.get(position).getSid()+"",hashMap.get(position));

                }else if (3==dataBean.get(position).getTplId()){
                    ActivityUtils.startLongTextArticle(context,map.get(position).getSid()+"",dataBean.get(position).getAuthor().getSid()+"");

                }
            }
        });


        return convertView;
    }

    /**
     * Holds the child views of one inflated row. One instance is attached as each row view's tag
     * and lives as long as that view is recycled.
     */
    class ViewHolder{
        private TextView tv_hot_nickname;
        private CircleImageView civ_hotimage;
        private TextView tv_hot_content;
        private TextView tv_hot_time;
        private TextView tv_dynamic_comment;
        private MyGridView gv_hot;
        private TextView tv_dynamic_zambia;
        private AutoLinearLayout all_dynamic_zambia;
        private ImageView iv_bottompull;
        private ImageView iv_hot_zan;
        private CircleImageView civ_hot_imgs;
        private ImageView iv_follow;
        private ImageView iv_baseselected_approval;
        private AutoRelativeLayout arl_longtext;
        private ImageView iv_longarticle_img;
        private TextView tv_longarticle_title;
        private TextView tv_hot_browse;
        private ImageView iv_hot_cancle;
        private AutoRelativeLayout arl_selectedtwo;
        private ImageView user_identification;

    }
}
