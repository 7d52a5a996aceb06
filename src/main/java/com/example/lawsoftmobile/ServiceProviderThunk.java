/*
 * Holds no state beyond kind. Kind 0 returns LoginActivityKt.emptyAction(), and any other value
 * returns whatever RetrofitClient.getLicenseApi() gives.
 */
package com.example.lawsoftmobile;

import a1.a_2;

// No-argument callback whose body is chosen by kind.
public final class ServiceProviderThunk implements a_2 {
    public final int kind;

    public ServiceProviderThunk(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LoginActivityKt.emptyAction();
            default:
                return RetrofitClient.getLicenseApi();
        }
    }
}
