/*
 * Sends every client call to one fixed HTTP endpoint. Each public method builds a request object,
 * posts it through HttpUtil.request and wraps the returned ResponseFrame in a typed response.
 * retryOnInvalidToken then checks that first response for ResultCode.INVALIDATE_TOKEN. If it is
 * found, the session handshake in fetchPublicKey runs, and on success the same request object is
 * posted once more; the caller rebuilds its response from that second frame. fetchPublicKey writes
 * the session id and RSA modulus it receives into the shared DPayManager instance. A method
 * returns null only when building the URL throws MalformedURLException.
 */
package com.norvania.dpaysdk.net;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.net.request.VersionRequest;
import com.norvania.dpaysdk.net.request.PaymentChannelRequest;
import com.norvania.dpaysdk.net.request.BaseRequest;
import com.norvania.dpaysdk.net.request.RetrievePasswordRequest;
import com.norvania.dpaysdk.net.request.ChangePasswordRequest;
import com.norvania.dpaysdk.net.request.BalanceRequest;
import com.norvania.dpaysdk.net.request.FeedbackRequest;
import com.norvania.dpaysdk.net.request.KeyRequest;
import com.norvania.dpaysdk.net.request.LoginRequest;
import com.norvania.dpaysdk.net.request.UrlRequest;
import com.norvania.dpaysdk.net.request.OrderRequest;
import com.norvania.dpaysdk.net.request.CategoryListRequest;
import com.norvania.dpaysdk.net.request.PidListRequest;
import com.norvania.dpaysdk.net.request.ProductListRequest;
import com.norvania.dpaysdk.net.request.RechargeQueryRequest;
import com.norvania.dpaysdk.net.request.RechargeRequest;
import com.norvania.dpaysdk.net.request.BindMailRequest;
import com.norvania.dpaysdk.net.request.RegisterRequest;
import com.norvania.dpaysdk.net.request.AppInfoRequest;
import com.norvania.dpaysdk.net.request.MessageListRequest;
import com.norvania.dpaysdk.net.request.LogoutRequest;
import com.norvania.dpaysdk.net.request.UserNameRequest;
import com.norvania.dpaysdk.response.AppInfoResponse;
import com.norvania.dpaysdk.response.BalanceResponse;
import com.norvania.dpaysdk.response.BaseResponse;
import com.norvania.dpaysdk.response.CategoryListResponse;
import com.norvania.dpaysdk.response.EmptyResponse;
import com.norvania.dpaysdk.response.GoodsListResponse;
import com.norvania.dpaysdk.response.LogoutResponse;
import com.norvania.dpaysdk.response.MessageListResponse;
import com.norvania.dpaysdk.response.OrderDetailResponse;
import com.norvania.dpaysdk.response.PayOrderResponse;
import com.norvania.dpaysdk.response.ChangePasswordResponse;
import com.norvania.dpaysdk.response.PayStatusResponse;
import com.norvania.dpaysdk.response.PaymentChannelResponse;
import com.norvania.dpaysdk.response.PlainResponse;
import com.norvania.dpaysdk.response.ResponseFrame;
import com.norvania.dpaysdk.response.ResultOnlyResponse;
import com.norvania.dpaysdk.response.SessionResponse;
import com.norvania.dpaysdk.response.SpecialGoodsResponse;
import com.norvania.dpaysdk.response.UrlResponse;
import com.norvania.dpaysdk.response.UserInfo;
import com.norvania.dpaysdk.response.UserInfoResponse;
import com.norvania.dpaysdk.response.UserNameResponse;
import com.norvania.dpaysdk.response.VersionResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class ApiClient {

    /**
     * Sends the content and contact text for the given uin. When a retry happens, the returned
     * EmptyResponse wraps only the second frame, never both.
     */
    public static EmptyResponse requestFeedback(int uin, String content, String contact) {
        EmptyResponse response = null;
        try {
            FeedbackRequest request = new FeedbackRequest(uin, content, contact);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new EmptyResponse(resp);
            // Null means no retry was made or the handshake failed, so the first response stays
            // the result.
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new EmptyResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches one page of products filtered by ptype and pcid. The page number is passed into the
     * request as given, with no range check here.
     */
    public static SpecialGoodsResponse requestProductList(String ptype, int pcid, int page) {
        SpecialGoodsResponse response = null;
        try {
            ProductListRequest request = new ProductListRequest(ptype, pcid, page);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new SpecialGoodsResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new SpecialGoodsResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The order id is read from the request object and handed to the response. A retry re-sends
     * that same request, so both attempts carry the same id.
     */
    public static OrderDetailResponse requestOrder(ArrayList<GoodsSummary> entities) {
        OrderDetailResponse response = null;
        OrderRequest request = null;
        try {
            request = new OrderRequest(entities);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new OrderDetailResponse(resp, request.getOrderId());
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new OrderDetailResponse(again, request.getOrderId());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * page and limit go into the request unchanged; any paging rules are left to the request and
     * server.
     */
    public static MessageListResponse requestMessageList(int page, int limit) {
        MessageListResponse response = null;
        try {
            MessageListRequest request = new MessageListRequest(page, limit);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new MessageListResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new MessageListResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    // When the token was rejected, refreshes the session and sends the request once more.
    private static ResponseFrame retryOnInvalidToken(BaseRequest request, BaseResponse response) {
        // again stays null for any result other than INVALIDATE_TOKEN, which tells the caller to
        // keep its first response.
        ResponseFrame again = null;
        if (response.getResult() == ResultCode.INVALIDATE_TOKEN) {
            try {
                // Only one handshake and one resend happen per call. If the resent request is
                // rejected again, the caller returns that second rejection as is.
                SessionResponse resp = fetchPublicKey();
                if (resp.getResult() == ResultCode.SUCCESS) {
                    // This runs only when the handshake returned SUCCESS. Any other handshake
                    // result leaves again null, and the caller keeps the rejected response.
                    again = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return again;
    }

    /**
     * The recharge number and urecharge id come from the request and are stored on the response
     * for both attempts. They are the same two values that requestPayStatus takes to query this
     * payment later.
     */
    public static PayOrderResponse requestRecharge(String uid, int payment, float amount, String extra) {
        PayOrderResponse response = null;
        try {
            RechargeRequest request = new RechargeRequest(uid, payment, amount, extra);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new PayOrderResponse(resp, request.getRechargeNumber(), request.getUrechargeId());
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new PayOrderResponse(again, request.getRechargeNumber(), request.getUrechargeId());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Takes no arguments: whatever identifies the user is left to UserNameRequest, and the token
     * retry works the same as for the other calls.
     */
    public static UserNameResponse requestUserName() {
        UserNameResponse response = null;
        try {
            UserNameRequest request = new UserNameRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new UserNameResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new UserNameResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The userId is sent in a LogoutRequest. An INVALIDATE_TOKEN reply triggers a fresh session
     * handshake and one resend of the logout.
     */
    public static LogoutResponse requestLogout(int userId) {
        LogoutResponse response = null;
        try {
            LogoutRequest request = new LogoutRequest(userId);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new LogoutResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new LogoutResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends the user name with the current and the new password together in one request. A token
     * retry resends the same three values.
     */
    public static ChangePasswordResponse requestChangePassword(String userName, String userPwd, String newPwd) {
        ChangePasswordResponse response = null;
        try {
            ChangePasswordRequest request = new ChangePasswordRequest(userName, userPwd, newPwd);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new ChangePasswordResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new ChangePasswordResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * UserInfo is its own response type. It is passed to retryOnInvalidToken as a BaseResponse, so
     * registration gets the same single token retry as every other call.
     */
    public static UserInfo requestRegister(String userName, String pwd) {
        UserInfo uinfo = null;
        try {
            RegisterRequest request = new RegisterRequest(userName, pwd);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            uinfo = new UserInfo(resp);
            ResponseFrame again = retryOnInvalidToken(request, uinfo);
            if (again != null) {
                uinfo = new UserInfo(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return uinfo;
    }

    /**
     * Takes no arguments; the balance request is built without parameters, and a retried frame
     * replaces the first BalanceResponse.
     */
    public static BalanceResponse requestBalance() {
        BalanceResponse response = null;
        try {
            BalanceRequest request = new BalanceRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new BalanceResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new BalanceResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The pids list is handed to PidListRequest unchanged. An empty or null list is not checked
     * here.
     */
    public static GoodsListResponse requestGoodsList(ArrayList<Integer> pids) {
        GoodsListResponse response = null;
        try {
            PidListRequest request = new PidListRequest(pids);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new GoodsListResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new GoodsListResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Binds an email to the account named by username and password. The ResultOnlyResponse carries
     * just the result code of the final attempt.
     */
    public static ResultOnlyResponse requestBindMail(String username, String password, String email) {
        ResultOnlyResponse response = null;
        try {
            BindMailRequest request = new BindMailRequest(username, password, email);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new ResultOnlyResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new ResultOnlyResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Login goes through the same token check as other calls. A stale token can therefore trigger
     * a handshake before the credentials are sent a second time.
     */
    public static UserInfoResponse requestLogin(String username, String password) {
        UserInfoResponse response = null;
        try {
            LoginRequest request = new LoginRequest(username, password);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new UserInfoResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new UserInfoResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The username and email are sent together. The PlainResponse wraps whichever frame came last,
     * the first reply or the single retry.
     */
    public static PlainResponse requestRetrievePassword(String username, String email) {
        PlainResponse response = null;
        try {
            RetrievePasswordRequest request = new RetrievePasswordRequest(username, email);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new PlainResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new PlainResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Requests the list of payment channels with a parameterless request. The retry path matches
     * the other calls.
     */
    public static PaymentChannelResponse requestPaymentChannels() {
        PaymentChannelResponse response = null;
        try {
            PaymentChannelRequest request = new PaymentChannelRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new PaymentChannelResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new PaymentChannelResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Requests the category list with a parameterless request, rebuilding the response from the
     * retried frame when there is one.
     */
    public static CategoryListResponse requestCategoryList() {
        CategoryListResponse response = null;
        try {
            CategoryListRequest request = new CategoryListRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new CategoryListResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new CategoryListResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Takes the two values that requestRecharge stores on its PayOrderResponse and queries the
     * state of that recharge.
     */
    public static PayStatusResponse requestPayStatus(String rechargeNumber, String urechargeId) {
        PayStatusResponse response = null;
        try {
            RechargeQueryRequest request = new RechargeQueryRequest(rechargeNumber, urechargeId);
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new PayStatusResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new PayStatusResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Parameterless app info request, with the same single token retry.
     */
    public static AppInfoResponse requestAppInfo() {
        AppInfoResponse response = null;
        try {
            AppInfoRequest request = new AppInfoRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new AppInfoResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new AppInfoResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Parameterless version request; a retry replaces the VersionResponse with one built from the
     * second frame.
     */
    public static VersionResponse requestVersion() {
        VersionResponse response = null;
        try {
            VersionRequest request = new VersionRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new VersionResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new VersionResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Parameterless request whose reply is wrapped in a UrlResponse, retried once on
     * INVALIDATE_TOKEN like every other call.
     */
    public static UrlResponse requestUrl() {
        UrlResponse response = null;
        try {
            UrlRequest request = new UrlRequest();
            ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
            response = new UrlResponse(resp);
            ResponseFrame again = retryOnInvalidToken(request, response);
            if (again != null) {
                response = new UrlResponse(again);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    // Requests a new session; while the server rejects the public key, stores the one it sends and asks again.
    private static SessionResponse fetchPublicKey() {
        // The variable stays null only if building the URL throws. Otherwise it holds the reply
        // from the last pass of the loop.
        SessionResponse response = null;
        try {
            // Each pass builds a fresh KeyRequest rather than re-sending the previous object.
            do {
                KeyRequest request = new KeyRequest();
                ResponseFrame resp = HttpUtil.request(new URL("http://billing.example/phone/index.php"), request);
                response = new SessionResponse(resp);
                ResultCode code = response.getResult();
                if (code == ResultCode.SUCCESS) {
                    // On SUCCESS the session id from the reply is stored as the device id in
                    // DPayManager before the loop ends.
                    DPayManager.getInstance().setDeviceId(response.getSessionId());
                    break;
                } else if (code != ResultCode.INVALIDATE_PUBLIC_KEY) {
                    break;
                }
                // Only INVALIDATE_PUBLIC_KEY reaches this step. The public key from the reply
                // replaces the stored RSA modulus and the loop repeats, for as long as the server
                // keeps sending this code.
                DPayManager.getInstance().setRsaModulus(response.getPublicKey());
            } while (true);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

}
