/*
 * Sends ApiRequest objects asynchronously with OkHttp and reports each outcome to one
 * ResponseCallback by the request's int tag. Every send calls ensureInitialized, which lazily
 * creates the client with 40-second timeouts and a single reused Request.Builder. It then builds a
 * body, tags the request, sets the url and method, and enqueues the request. Replies are parsed by
 * the request's own parseResponse, and any exception becomes onFailure2 with the tag.
 */
package com.torrorex.photo.httplibrary.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpClient2 {

    private OkHttpClient client;

    /**
     * The builder is shared: each send overwrites its tag, url and method before build, so those
     * values never carry over from an earlier request.
     */
    private Request.Builder requestBuilder;

    /**
     * Read when a callback fires, not when the request is sent, so replacing it redirects replies
     * for requests already in flight, and a null listener drops them.
     */
    private ResponseCallback listener;

    /**
     * Used for every JSON body, both from send without form mode and from sendJson.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    private void ensureInitialized() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(40, TimeUnit.SECONDS);
            client.setWriteTimeout(40, TimeUnit.SECONDS);
            client.setReadTimeout(40, TimeUnit.SECONDS);
        }
        if (requestBuilder == null) {
            requestBuilder = new Request.Builder();
        }
    }

    public void send(final ApiRequest apiRequest, boolean isForm) {
        if (apiRequest == null) {
            return;
        }
        ensureInitialized();
        final RequestBody body = buildBody(apiRequest, isForm);
        // The int is boxed to an Integer, which the callbacks cast back and which cancel must
        // match by equality.
        requestBuilder.tag(apiRequest.tag);
        try {
            Request request;
            // buildBody returns null when params are null, or in form mode when there are no
            // items, so such requests go out as GET with no body.
            if (body != null) {
                request = requestBuilder.url(apiRequest.getUrl()).post(body).build();
            } else {
                request = requestBuilder.url(apiRequest.getUrl()).get().build();
            }
            // enqueue returns at once; OkHttp runs the call and these callbacks on its own worker
            // threads, so listener code that touches views must switch to the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (listener != null) {
                        listener.onFailure2((Integer) request.tag());
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (listener != null) {
                        try {
                            ApiResponse resultData = apiRequest.parseResponse(response);
                            listener.onSuccess((Integer) response.request().tag(), resultData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from parseResponse, such as malformed content, is
                            // reported as a failure with the same tag.
                            listener.onFailure2((Integer) response.request().tag());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached synchronously on the caller's thread, mainly when getUrl throws because
            // neither url nor apiName is set.
            if (listener != null) {
                listener.onFailure2(apiRequest.tag);
            }
        }
    }

    public void sendForm(final ApiRequest apiRequest) {
        if (apiRequest == null) {
            return;
        }
        ensureInitialized();
        final RequestBody body = buildBody(apiRequest, true);
        requestBuilder.tag(apiRequest.tag);
        try {
            Request request;
            if (body != null) {
                request = requestBuilder.url(apiRequest.getUrl()).post(body).build();
            } else {
                request = requestBuilder.url(apiRequest.getUrl()).get().build();
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (listener != null) {
                        listener.onFailure2((Integer) request.tag());
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (listener != null) {
                        try {
                            ApiResponse resultData = apiRequest.parseResponse(response);
                            listener.onSuccess((Integer) response.request().tag(), resultData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure2((Integer) response.request().tag());
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure2(apiRequest.tag);
            }
        }
    }

    public void sendJson(final ApiRequest apiRequest, String json) {
        if (apiRequest == null) {
            return;
        }
        ensureInitialized();
        // The given string is posted as is and getParams is not called, so the request's params
        // play no part here.
        final RequestBody body = createJsonBody(json);
        requestBuilder.tag(apiRequest.tag);
        try {
            Request request = requestBuilder.url(apiRequest.getUrl()).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (listener != null) {
                        listener.onFailure2((Integer) request.tag());
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (listener != null) {
                        try {
                            ApiResponse resultData = apiRequest.parseResponse(response);
                            listener.onSuccess((Integer) response.request().tag(), resultData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure is reported only when the request carries a non-null tag,
                            // which avoids an unboxing error on a missing tag.
                            if(response!=null&&response.request()!=null&&response.request().tag()!=null)
                            listener.onFailure2((Integer) response.request().tag());
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure2(apiRequest.tag);
            }
        }
    }

    /**
     * Pass the same int tag used for the request, because it boxes to an equal Integer. Before any
     * send the client is null and the call does nothing.
     */
    public void cancel(Object tag) {
        if (client != null) {
            client.cancel(tag);
        }
    }

    private RequestBody buildBody(ApiRequest apiRequest, boolean isForm) {
        RequestBody body = null;
        Params params = apiRequest.getParams();
        if (params != null) {
            if(isForm) {
                List<Params.Param> list = params.getItems();
                if (list != null && !list.isEmpty()) {
                    FormEncodingBuilder builder = new FormEncodingBuilder();
                    for (Params.Param p : list) {
                        builder.add(p.name, p.value);
                    }
                    body = builder.build();
                }
            }else{
                // There is no root key, so the body is the flat object, e.g. {"a":"1"}; params
                // with no items give "{}" and are still posted.
                String jsonString = JsonBuilder.toJson(params,null);
                body = RequestBody.create(MEDIA_TYPE, jsonString);
            }

        }
        return body;
    }

    private RequestBody createJsonBody(String jsonString) {
        return RequestBody.create(MEDIA_TYPE, jsonString);
    }

    /**
     * onFailure2 carries only the tag, so callers cannot tell network errors from parse errors.
     */
    public interface ResponseCallback {

        public void onSuccess(int tag, ApiResponse data);

        public void onFailure2(int tag);

    }
}
