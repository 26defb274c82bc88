/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to a POST on a PHP
 * controller path and returns an RxJava Single that yields one parsed response or an error.
 * Form-encoded methods send plain string fields. Multipart methods send RequestBody parts, plus a
 * file part where an image is uploaded. Every request carries a first field whose key is named
 * after the action, and several methods share one controller path, so that key and the remaining
 * fields are what separate their requests.
 */
package com.zenletra.theparentingcompany.networkManager;

import com.zenletra.theparentingcompany.networkManager.responses.ClaimAmountResponse;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.DefaultTaskListResponse;
import com.zenletra.theparentingcompany.networkManager.responses.GoalResponse;
import com.zenletra.theparentingcompany.networkManager.responses.HistoryResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidGoalResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.networkManager.responses.RegistrationResponse;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.networkManager.responses.VideoResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Single;

/**
 * Retrofit builds the implementation from these annotations. The Call classes obtain it through
 * RestClient.createService and subscribe to the returned Single, and the request is only sent once
 * something subscribes.
 */
public interface RestCall {

    /**
     * The first argument goes under the key registration, and the parent details, pincode, country
     * code and fcm value each travel as separate form fields. This controller expects the number
     * under mobileNumber in camel case, unlike the login calls.
     */
    @FormUrlEncoded
    @POST("api/registrationController.php")
    Single<RegistrationResponse> registerParent(@Field("registration") String registration,
                                                @Field("parentName") String parentName,
                                                @Field("emailId") String emailId,
                                                @Field("mobileNumber") String mobileNumber,
                                                @Field("pincode") String pincode,
                                                @Field("countryCode") String countryCode,
                                                @Field("fcm") String fcm);

    /**
     * Shares its path with registerParent and sendOTPRegister, and the key verifyOtpRegistration
     * is what sets this request apart. It yields only a CommonResponse, whereas login verification
     * yields a RegistrationResponse.
     */
    @FormUrlEncoded
    @POST("api/registrationController.php")
    Single<CommonResponse> verifyOtpRegistration(@Field("verifyOtpRegistration") String verifyOtp,
                                                          @Field("mobileNumber") String mobile_number,
                                                          @Field("otp") String otp);
    /**
     * Sends number, email and country code together. resendOtp is a string like every other field,
     * so the caller chooses its text, and Retrofit drops any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("api/registrationController.php")
    Single<CommonResponse> sendOTPRegister(@Field("sendOTPRegister") String sendOTP,
                                           @Field("mobileNumber") String mobile_number,
                                           @Field("emailId") String emailId,
                                           @Field("countryCode") String code,
                                           @Field("resendOtp") String resend);

    /**
     * loginController.php names the number mobile_number in snake case, so the key differs from
     * the registration calls even though it carries the same kind of value.
     */
    @FormUrlEncoded
    @POST("api/loginController.php")
    Single<CommonResponse> sendOTP(@Field("sendOTP") String sendOTP,
                                              @Field("mobile_number") String mobile_number,
                                              @Field("resendOtp") String resendOtp);

    /**
     * Completes login and returns the same RegistrationResponse type that registerParent yields.
     */
    @FormUrlEncoded
    @POST("api/loginController.php")
    Single<RegistrationResponse> verifyOtp(@Field("verifyOtp") String verifyOtp,
                                                     @Field("mobile_number") String mobile_number,
                                                     @Field("otp") String otp);

    /**
     * Only the action field is sent, so the result does not depend on any user id.
     */
    @FormUrlEncoded
    @POST("api/sliderController.php")
    Single<SliderResponse> getSlider(@Field("getSlider") String slides
    );

    /**
     * Like getSlider, it carries no id at all, just the action key.
     */
    @FormUrlEncoded
    @POST("api/videoController.php")
    Single<VideoResponse> getVideos(@Field("getVideos") String getVideos);

    /**
     * Lists kids under the given parent_id.
     */
    @FormUrlEncoded
    @POST("api/getKidListController.php")
    Single<KidsResponse> getKids(@Field("getKids") String getKids,
                                                 @Field("parent_id") String parent_id);

    /**
     * Shares its path with activateKid. Deactivation sends kid_id and kid_name but no parent_id,
     * while activation also sends parent_id.
     */
    @FormUrlEncoded
    @POST("api/activateDeactivateKidController.php")
    Single<CommonResponse> deactivateKid(@Field("deactivateKid") String deactivateKid,
                                                    @Field("kid_id") String kidId,
                                                    @Field("kid_name") String kidName);

    /**
     * Records an outcome for an assigned task identified by kid_task_id. is_point_penalty and
     * kid_task_status are free strings. Both kid_points and kid_penalty are declared, so a null
     * argument for either simply drops that field from the form.
     */
    @FormUrlEncoded
    @POST("api/addTaskPointsController.php")
    Single<CommonResponse> addTaskPointPenalty(@Field("addTaskPointPenalty") String addTaskPointPenalty,
                                                     @Field("parent_id") String parent_id,
                                                    @Field("kid_id") String kid_id,
                                                    @Field("is_point_penalty") String is_point_penalty,
                                                    @Field("task_name") String task_name,
                                                    @Field("kid_task_status") String kid_task_status,
                                                    @Field("kid_points") String kid_points,
                                                    @Field("kid_penalty") String kid_penalty,
                                                    @Field("kid_task_id") String kid_task_id
    );

    /**
     * Argument order is kid id, parent id, name. In deactivateKid the name follows the kid id
     * directly, so callers switching between the two must reorder.
     */
    @FormUrlEncoded
    @POST("api/activateDeactivateKidController.php")
    Single<CommonResponse> activateKid(@Field("activateKid") String activateKid,
                                                       @Field("kid_id") String kidId,
                                                    @Field("parent_id") String parentId,
                                                    @Field("kid_name") String kidName);

    /**
     * Multipart because it carries a profile image. Each text value is a RequestBody part named by
     * its annotation, while the trailing kid_profile part has no name here and must carry its own
     * form-data name, as MultipartBody.Part.createFormData sets. kid_profile_old travels as a text
     * part beside the file.
     */
    @Multipart
    @POST("api/addNewKidController.php")
    Single<CommonResponse> addNewKid(@Part("addNewKid") RequestBody actionBody,
                     @Part("kid_id") RequestBody kidId,
                     @Part("parent_id") RequestBody parentId,
                     @Part("kid_name") RequestBody kidName,
                     @Part("kid_gender") RequestBody kidGender,
                     @Part("kid_dob") RequestBody kidDob,
                     @Part("parent_relation") RequestBody relation,
                     @Part("kid_standard") RequestBody standard,
                     @Part("kid_profile_old") RequestBody profile_old,
                     @Part MultipartBody.Part kid_profile);

    /**
     * Form keys are named, so kid and parent order only matters to the Java caller. Here kid_id
     * comes before parent_id.
     */
    @FormUrlEncoded
    @POST("api/getDefaultTasksController.php")
    Single<DefaultTaskListResponse> getTasks(@Field("getTasks") String getTasks,
                                                          @Field("kid_id") String kidId,
                                                          @Field("parent_id") String parentId);

    /**
     * Assigns an existing task by task_id, with points and penalty passed as strings in
     * task_points and task_penalty.
     */
    @FormUrlEncoded
    @POST("api/addKidTaskController.php")
    Single<CommonResponse> addNewKidTask(@Field("addNewKidTask") String addNewKidTask,
                                                    @Field("task_id") String taskId,
                                                    @Field("kid_id") String kidId,
                                                    @Field("parent_id") String parentId,
                                                    @Field("task_points") String point,
                                                    @Field("task_penalty") String penalty);

    /**
     * Multipart counterpart of addNewKidTask, with name, description, points and penalty as text
     * parts and the image as the trailing file part. parent_id precedes kid_id here, the reverse
     * of addNewKid.
     */
    @Multipart
    @POST("api/addCustomTasksController.php")
    Single<CommonResponse> addCustomTask(@Part("addCustomTask") RequestBody actionBody,
                     @Part("parent_id") RequestBody parentId,
                     @Part("kid_id") RequestBody kidId,
                     @Part("task_name") RequestBody taskName,
                     @Part("task_description") RequestBody taskDescription,
                     @Part("task_points") RequestBody taskPoints,
                     @Part("task_penalty") RequestBody taskPenalty,
                     @Part MultipartBody.Part taskImage);

    /**
     * Reads the assigned-task path for one kid, whereas getTasks reads the default-tasks path with
     * the same two ids.
     */
    @FormUrlEncoded
    @POST("api/getAssignedTaskController.php")
    Single<KidAssignedTaskResponse> getKidTasks(@Field("getKidTasks") String getKidTasks,
                                                @Field("kid_id") String kidId,
                                                @Field("parent_id") String parentId);

    /**
     * CallGoals.callGoals fills parent_id from PreferenceManager and passes the kid id first,
     * matching this order.
     */
    @FormUrlEncoded
    @POST("api/getDefaultGoalsController.php")
    Single<GoalResponse> getGoals(@Field("getGoals") String getGoals,
                                                  @Field("kid_id") String kidId,
                                                  @Field("parent_id") String parentId);

    /**
     * goal_amount is a text part, so any number formatting is done by the caller when it builds
     * the RequestBody.
     */
    @Multipart
    @POST("api/addCustomGoalController.php")
    Single<CommonResponse> addCustomGoal(@Part("addCustomGoal") RequestBody actionBody,
                                                     @Part("parent_id") RequestBody parentId,
                                                     @Part("kid_id") RequestBody kidId,
                                                     @Part("goal_name") RequestBody goalName,
                                                     @Part("goal_amount") RequestBody goalAmount,
                                                     @Part MultipartBody.Part goalImage);

    /**
     * CallGoals.callAssignDefaultGoalToKid passes parent_id explicitly instead of reading it from
     * preferences.
     */
    @FormUrlEncoded
    @POST("api/addKidGoalController.php")
    Single<CommonResponse> addNewKidGoal(@Field("addNewKidGoal") String addNewKidGoal,
                                                    @Field("goal_id") String goalId,
                                                    @Field("kid_id") String kidId,
                                                    @Field("parent_id") String parentId,
                                                    @Field("goal_amount") String goalAmount);

    /**
     * Each delete call identifies its record with a single id field and sends no parent_id.
     */
    @FormUrlEncoded
    @POST("api/deleteAssignedTaskController.php")
    Single<CommonResponse> deleteKidTask(@Field("deleteKidTask") String deleteKidTask,
                                                    @Field("kid_task_id") String kidTaskId
    );

    /**
     * Removes by kid_goal_id, the assigned-goal id, not by goal_id.
     */
    @FormUrlEncoded
    @POST("api/deleteGoalController.php")
    Single<CommonResponse> deleteKidGoal(@Field("deleteKidGoal") String deleteKidGoal,
                                                    @Field("kid_goal_id") String kidGoalId
    );

    /**
     * Removes by kid_id alone.
     */
    @FormUrlEncoded
    @POST("api/deleteKidController.php")
    Single<CommonResponse> deleteKid(@Field("deleteKid") String deleteKid,
                                           @Field("kid_id") String kidId
    );

    /**
     * Counterpart of getKidTasks for goals, with the same kid-then-parent argument order.
     */
    @FormUrlEncoded
    @POST("api/getAssignedGoalController.php")
    Single<KidGoalResponse> getKidGoals(@Field("getKidGoals") String getKidGoals,
                                                    @Field("kid_id") String kidId,
                                                    @Field("parent_id") String parentId);

    /**
     * The only multipart call with no file part. Every value, including the action name, must
     * already be wrapped in a RequestBody, which is what CallClaimAmount expects from its callers.
     */
    @Multipart
    @POST("api/claimAmountController.php")
    Single<ClaimAmountResponse> claimAmount(@Part("claimAmount") RequestBody actionBody,
                                        @Part("claim_amount") RequestBody claimAmount,
                                        @Part("kid_id") RequestBody kidId,
                                        @Part("parent_id") RequestBody parentId);

    /**
     * Parent id comes before kid id here, and CallHistory passes them in that order.
     */
    @FormUrlEncoded
    @POST("api/getHistoryController.php")
    Single<HistoryResponse> getHistory(@Field("getHistory") String getHistory,
                                               @Field("parent_id") String parentId,
                                                @Field("kid_id") String kidId);

    /**
     * bonus_amount is a string. CallBonus receives the amount first and the kid id second, but
     * forwards them here as kid_id then bonus_amount.
     */
    @FormUrlEncoded
    @POST("api/bonusController.php")
    Single<CommonResponse> addBonus(@Field("addBonus") String addBonus,
                                              @Field("parent_id") String parentId,
                                               @Field("kid_id") String kidId,
                                                @Field("bonus_amount") String bonusAmount);
    /**
     * Sends only the action key, and CallAppUpdate passes the literal appUpdate.
     */
    @FormUrlEncoded
    @POST("api/appUpdateDialog.php")
    Single<CommonResponse> appUpdate(@Field("appUpdate") String appUpdate);

    /**
     * CallFCM supplies parent_id from PreferenceManager and the fcm value unchanged.
     */
    @FormUrlEncoded
    @POST("api/fcmController.php")
    Single<CommonResponse> updateFCM(@Field("updateFCM") String updateFCM,
                                              @Field("parent_id") String parent_id,
                                                @Field("fcm") String fcm);

}
