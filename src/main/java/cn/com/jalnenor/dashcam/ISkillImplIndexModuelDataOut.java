/*
 * Receives push callbacks through the ISkillIndexDataOut interface. The registration id is only
 * logged. Pushed data is parsed as JSON whose pageId picks a screen, which is started from the
 * application context. topic-detail fetches the topic over the network and opens the community
 * main screen with its fields, event-detail opens the warning detail screen with the event id, and
 * any other pageId opens the warning list if an ICCID and a user id were saved in preferences.
 * Failures are logged rather than thrown.
 */
package cn.com.jalnenor.dashcam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.WarnActivity;
import cn.com.jalnenor.community.ui.activity.WarnDetail;
import cn.com.jalnenor.core.repository.UserDetailsRepository;
import cn.com.jalnenor.module_index.ISkillIndexDataOut;
import unnamed.RxSchedulers;
import com.jalnenor.fourth.IndexInitializer;
import unnamed.SpUtils;

import org.json.JSONObject;

public class ISkillImplIndexModuelDataOut implements ISkillIndexDataOut {



    @Override
    public void init(Context context) {

    }

    //极光推送 获取registerid
    @Override
    public void outputJpushRegisterId(String registerId) {

        Log.d("ISkillxxx","outputJpushRegisterId: registerId = " + registerId);
    }

    //极光推送 获取PushedData
    @Override
    public void outputJpushPushedData(String pushedData) {
        Log.d("ISkillxxx","outputJpushPushedData: pushedData = " + pushedData);

        try {
            // new JSONObject throws JSONException for text that is not JSON, and json.get throws
            // when pageId is absent; both land in the Throwable catch below, so nothing launches.
            JSONObject json = new JSONObject(pushedData);
            Log.d("jpushtag","json ---" +json);
            // The raw value is compared with equals, so a pageId that is not a JSON string matches
            // neither route and falls through to the warning-list branch.
            if (json.get("pageId").equals("topic-detail")) {
                // parseInt on toString accepts the id whether it is sent as a number or as a
                // string, e.g. 42 or "42" both give 42; a non-numeric id throws and is caught
                // below.
                int topicid = Integer.parseInt(json.get("topicId").toString());


                // Starts an asynchronous fetch; the detail screen opens later, and only if the
                // request succeeds.
                goPostDetail(IndexInitializer.INSTANCE.getAppContext(), topicid);

            }else if(json.get("pageId").equals("event-detail"))
            {
                int eventId = Integer.parseInt(json.get("eventId").toString());
                Log.d("jpushtag","pageId" +json.get("pageId"));
                Intent intent = new Intent(IndexInitializer.INSTANCE.getAppContext(), WarnDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",eventId);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                intent.putExtra("type","event-detail");
                IndexInitializer.INSTANCE.getAppContext().startActivity(intent);

                Log.d("jpushtag","启动 警告详情activity"+eventId);

            }else {

                // The ICCID and user id come from preferences written elsewhere; the defaults ""
                // and 0 mean nothing was saved, and in that case no screen opens.
                String iccid = (String) SpUtils.get(IndexInitializer.INSTANCE.getAppContext(),"warn_iccid","");
                // The cast assumes the stored value is an Integer; any other stored type throws
                // ClassCastException, which is caught below.
                int userid = (Integer) SpUtils.get(IndexInitializer.INSTANCE.getAppContext(),"warn_userid",0);
                if(!TextUtils.isEmpty(iccid) && userid != 0){

                    Intent intent = new Intent(IndexInitializer.INSTANCE.getAppContext(), WarnActivity.class);
                    intent.putExtra("iccid",iccid);
                    intent.putExtra("userid",userid);
                    intent.putExtra("token", Settings.Companion.create(IndexInitializer.INSTANCE.getAppContext()).getToken());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IndexInitializer.INSTANCE.getAppContext().startActivity(intent);

                }

            }

        } catch (Throwable e) {
            // Throwable is caught so that malformed payloads, bad ids and failed launches are
            // logged instead of escaping the push callback.
            Log.d("jpushtag","异常--" +e.getMessage());
            Log.d("jpushtag","异常--" +e.toString());

        }

    }

    /**
     * Fetches topic topicID and, once the response code is 200, copies its fields into a bundle
     * and opens the community main screen; any other code opens nothing, and a request error is
     * only logged.
     */
    private  void  goPostDetail( Context context, int topicID){
        UserDetailsRepository repository = new UserDetailsRepository();
        repository.topicInfo(topicID)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> {
                    if (data.getCode() != 200) {

                        return;
                    }
                    UserPostResponse userPostResponse = data.getData();

                    Log.d("test","用户详情 = "+userPostResponse.toString());

                    Bundle postDetailBundle = new Bundle();
                    postDetailBundle.putInt("user_kind",userPostResponse.getKind());
                    postDetailBundle.putInt("user_gender",userPostResponse.getGrade());
                    postDetailBundle.putString("user_content",userPostResponse.getContent());
                    postDetailBundle.putInt("user_userId",userPostResponse.getUserId());
                    postDetailBundle.putInt("user_topicId",userPostResponse.getTopicId());
                    postDetailBundle.putString("user_headImgUrl",userPostResponse.getHeadImgUrl());
                    postDetailBundle.putString("user_nickname",userPostResponse.getNickname());
                    postDetailBundle.putString("user_coverUrl",userPostResponse.getCoverUrl());
                    postDetailBundle.putString("user_url",userPostResponse.getUrl());
                    postDetailBundle.putString("user_createTime",userPostResponse.getCreateTime());
                    postDetailBundle.putStringArrayList("user_imgUrlArr",userPostResponse.getImgUrlArr());
                    postDetailBundle.putInt("user_shareCount",userPostResponse.getShareCount());
                    postDetailBundle.putInt("user_commentCount",userPostResponse.getCommentCount());
                    postDetailBundle.putInt("user_likedCount",userPostResponse.getLikedCount());
                    postDetailBundle.putInt("user_videoDuration",userPostResponse.getVideoDuration());
                    postDetailBundle.putInt("user_browseCount",userPostResponse.getBrowseCount());
                    postDetailBundle.putString("user_locationInfo",userPostResponse.getLocationInfo());

                    Intent intent = new Intent(context, NewCommunityMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The type extra repeats the pushed pageId value, in the same way the
                    // event-detail route sets its type.
                    intent.putExtra("type","topic-detail");

                    // putExtras merges the bundle's keys into the intent alongside the type extra.
                    intent.putExtras(postDetailBundle);

                    context.startActivity(intent);
                }, throwable -> Log.d("jpushtag","异常--" + throwable.toString()));
    }
}
