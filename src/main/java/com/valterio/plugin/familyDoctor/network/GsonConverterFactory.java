/*
 * Converts Retrofit response bodies into the declared type and Map request bodies into JSON. For a
 * response, Gson first parses the raw text into a generic BaseEntity, and fastjson writes that
 * entity back to a JSON string. The Gson adapter for the declared type then reads the final object
 * from that string. When AppInfoUtils.encryptEnabled is set and the entity carries encrypted data,
 * the decrypted, parsed payload first replaces its param. For a request, only raw Map classes are
 * accepted; the map is passed through AppInfoUtils.buildRequestParams with its serviceId entry and
 * written out as UTF-8 JSON.
 */
package com.valterio.plugin.familyDoctor.network;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.AppInfoUtils;
import com.ylz.ehui.utils.CryptoUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public GsonConverterFactory() {
        this.gson = new Gson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Asks Gson for the adapter of the declared return type. That adapter reads the final JSON
        // string built in ResponseBodyConverter.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonConverterFactory.ResponseBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] paramAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Object rawClass;
        // Only map bodies are converted here
        if (type instanceof Class) {
            // Only a plain Class reaches this check. A generic parameter type such as Map<String,
            // Object> is a ParameterizedType and falls through to null, while a raw Map subtype
            // such as HashMap gets the map converter.
            rawClass = (Class) type;
            if (Map.class.isAssignableFrom((Class) rawClass)) {
                TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
                return new GsonConverterFactory.MapRequestBodyConverter(this.gson, adapter);
            }
        }

        // Returning null tells Retrofit this factory cannot convert the type, so Retrofit goes on
        // to the next converter factory.
        return null;
    }

    final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            // string() reads the whole body into memory at once.
            String response = responseBody.string();
            // The first parse uses the raw BaseEntity class, so the wrapper fields, encryptData
            // included, can be read whatever the declared payload type.
            BaseEntity baseEntity = this.gson.fromJson(response, BaseEntity.class);
            Object jsonObject = baseEntity;
            Exception failure = null;
            try {
                if (AppInfoUtils.encryptEnabled) {
                    if (baseEntity.getEncryptData() == null) {
                        // With encryption on but no encrypted data, the entity is converted as
                        // parsed.
                        return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(jsonObject))));
                    }
                    // Decrypt the payload and put it back as the entity's param
                    baseEntity.setParam(JSON.parse(CryptoUtils.decrypt(baseEntity.getEncryptData(), AppInfoUtils.getDecryptKey(), AppInfoUtils.getDecryptIv())));
                }

                // fastjson turns the entity back into JSON text, and Gson reads that text with the
                // adapter for the declared type. This is also the only path taken when encryption
                // is off.
                return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(jsonObject))));
            } catch (Exception e) {
                // A failure in the try block, such as a decryption or adapter error, is printed
                // and kept so it can be rethrown after the body is closed.
                e.printStackTrace();
                failure = e;
            } finally {
                responseBody.close();
            }

            // Reached only when the try block threw; the failure is reported to the caller.
            throw new IOException(failure);
        }
    }

    final class MapRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final MediaType mediaType;
        private final Charset charset;
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        MapRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.mediaType = MediaType.parse("application/json; charset=UTF-8");
            this.charset = Charset.forName("UTF-8");
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The unchecked cast holds because requestBodyConverter only creates this converter
            // for Map classes. A map without a serviceId entry gives String.valueOf(null), so the
            // text "null" is passed on as the service id.
            Map<String, Object> map = (Map<String, Object>) value;
            // Build the request parameters for the given service before serializing
            Map<String, Object> map1 = AppInfoUtils.buildRequestParams(map, String.valueOf(map.get("serviceId")));
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), this.charset);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, (T) map1);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Reading the
            // buffer before this line would return missing or partial JSON.
            jsonWriter.close();
            // The body is sent as application/json with UTF-8, the same charset the writer used to
            // encode it.
            return RequestBody.create(this.mediaType, buffer.readByteString());
        }
    }
}
