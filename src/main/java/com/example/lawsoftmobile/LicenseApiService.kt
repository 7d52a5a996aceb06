/*
 * Declares the Retrofit calls for login, version check and password change. Each one posts a
 * form-encoded body to the same api.php path, and the calls are told apart by an action field.
 * Callers can leave action at its default, but they must always pass app_secret. With a body
 * return type, a non-2xx reply makes these suspend calls throw HttpException.
 */
package com.example.lawsoftmobile

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseApiService {
    @FormUrlEncoded
    @POST("api.php")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") pass: String,
        @Field("device_id") deviceId: String,
        @Field("action") action: String = "login",
        @Field("app_secret") appSecret: String
    ): LoginResponse

    @FormUrlEncoded
    @POST("api.php")
    suspend fun checkVersion(
        @Field("action") action: String = "check_version",
        @Field("app_secret") appSecret: String
    ): VersionResponse

    @FormUrlEncoded
    @POST("api.php")
    suspend fun changePassword(
        @Field("username") username: String,
        @Field("old_password") oldPass: String,
        @Field("new_password") newPass: String,
        @Field("action") action: String = "change_password",
        @Field("app_secret") appSecret: String
    ): LoginResponse
}
