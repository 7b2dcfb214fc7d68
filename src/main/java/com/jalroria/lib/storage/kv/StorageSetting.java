/*
 * Collects the collaborators the key-value store needs and fills each one left null with a
 * default, in dependency order. It is built from a context plus optional parts: directly, through
 * Builder, or through Companion.build, which hands a fresh Builder to a configuration block and
 * builds it. After construction each collaborator field can be swapped through its setter, but
 * dependent defaults already created keep the objects they were given.
 */
package com.jalroria.lib.storage.kv;

import android.content.Context;
import android.util.Log;

import com.jalroria.lib.storage.kv.impl.DefaultConverter;
import com.jalroria.lib.storage.kv.impl.DefaultSerializer;
import com.jalroria.lib.storage.kv.impl.GsonParser;
import com.jalroria.lib.storage.kv.impl.mmkv.MMKVStorage;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StorageSetting {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final String TAG = "default_sp_tag";
    public Context context;
    public Converter converter;
    public Encryptor encryptor;
    public LogInterceptor logInterceptor;
    public Parser parser;
    public Serializer serializer;
    public KVStorage storage;

    /**
     * Context is required and is checked first, so a null context throws IllegalArgumentException
     * before any default is built. The order matters: the parser is resolved before the default
     * converter, which wraps it, and the log interceptor is resolved before the default
     * serializer, which receives it.
     */
    public StorageSetting(Context context, Converter converter, Encryptor encryptor, Parser parser, Serializer serializer, KVStorage storage, LogInterceptor logInterceptor) {
        Parser resolvedParser;
        if (context != null) {
            this.context = context;
            if (parser == null) {
                // With no parser given, JSON handling uses Gson with its default configuration.
                resolvedParser = new GsonParser(new Gson());
            } else {
                resolvedParser = parser;
            }
            this.parser = resolvedParser;
            if (converter == null) {
                // Built on the resolved parser, so a custom parser also drives the default
                // converter.
                converter = new DefaultConverter(this.parser);
            }
            this.converter = converter;
            // Without an encryptor, values are encrypted with Conceal, and the key is kept in
            // SharedPreferences for this context.
            Encryptor defaultEncryptor = encryptor == null ? new DefaultEncryptor(this.context) : encryptor;
            this.encryptor = defaultEncryptor;
            // The default interceptor writes each message to Android's debug log under the tag
            // storage.
            this.logInterceptor = logInterceptor == null ? new LogInterceptor() {
                public void onLog(String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.d("storage", message);
                }
            } : logInterceptor;
            // Receives the resolved interceptor, so a custom interceptor is handed to the default
            // serializer too.
            this.serializer = serializer == null ? new DefaultSerializer(this.logInterceptor) : serializer;
            // Only the default MMKV storage triggers MMKV initialisation with the context. A
            // supplied storage is used as given.
            if (storage == null) {
                storage = new MMKVStorage();
                MMKVStorage.Companion.init(this.context);
            }
            this.storage = storage;
            return;
        }
        throw new IllegalArgumentException("context cannot be null");
    }

    /**
     * Copies every Builder field, nulls included, so unset parts get the defaults above.
     */
    public StorageSetting(Builder builder) {
        this(builder.getContext(), builder.getConverter(), builder.getEncryptor(), builder.getParser(), builder.getSerializer(), builder.getStorage(), builder.getLogInterceptor());
    }

    public StorageSetting(Builder builder, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder);
    }

    public final Context getContext() {
        return this.context;
    }

    public final Converter getConverter() {
        return this.converter;
    }

    public final Encryptor getEncryptor() {
        return this.encryptor;
    }

    public final LogInterceptor getLogInterceptor() {
        return this.logInterceptor;
    }

    public final Parser getParser() {
        return this.parser;
    }

    public final Serializer getSerializer() {
        return this.serializer;
    }

    public final KVStorage getStorage() {
        return this.storage;
    }

    /**
     * Unlike the other setters this one accepts null. Changing the context does not rebuild the
     * encryptor or storage created from the old one.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setConverter(Converter converter) {
        Intrinsics.checkNotNullParameter(converter, "<set-?>");
        this.converter = converter;
    }

    public final void setEncryptor(Encryptor encryptor) {
        Intrinsics.checkNotNullParameter(encryptor, "<set-?>");
        this.encryptor = encryptor;
    }

    public final void setLogInterceptor(LogInterceptor logInterceptor) {
        Intrinsics.checkNotNullParameter(logInterceptor, "<set-?>");
        this.logInterceptor = logInterceptor;
    }

    /**
     * Replaces only the parser field, so a converter already built from the previous parser keeps
     * using it.
     */
    public final void setParser(Parser parser) {
        Intrinsics.checkNotNullParameter(parser, "<set-?>");
        this.parser = parser;
    }

    public final void setSerializer(Serializer serializer) {
        Intrinsics.checkNotNullParameter(serializer, "<set-?>");
        this.serializer = serializer;
    }

    public final void setStorage(KVStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "<set-?>");
        this.storage = storage;
    }

    /**
     * Mutable holder whose fields may all stay null, except that context must be set before build
     * or construction throws.
     */
    public static final class Builder {
        public Context context;
        public Converter converter;
        public Encryptor encryptor;
        public LogInterceptor logInterceptor;
        public Parser parser;
        public Serializer serializer;
        public KVStorage storage;

        /**
         * Passes this Builder to the StorageSetting constructor, which resolves all the defaults.
         */
        public final StorageSetting build() {
            return new StorageSetting(this, (DefaultConstructorMarker) null);
        }

        public final Context getContext() {
            return this.context;
        }

        public final Converter getConverter() {
            return this.converter;
        }

        public final Encryptor getEncryptor() {
            return this.encryptor;
        }

        public final LogInterceptor getLogInterceptor() {
            return this.logInterceptor;
        }

        public final Parser getParser() {
            return this.parser;
        }

        public final Serializer getSerializer() {
            return this.serializer;
        }

        public final KVStorage getStorage() {
            return this.storage;
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        public final void setConverter(Converter converter) {
            this.converter = converter;
        }

        public final void setEncryptor(Encryptor encryptor) {
            this.encryptor = encryptor;
        }

        public final void setLogInterceptor(LogInterceptor logInterceptor) {
            this.logInterceptor = logInterceptor;
        }

        public final void setParser(Parser parser) {
            this.parser = parser;
        }

        public final void setSerializer(Serializer serializer) {
            this.serializer = serializer;
        }

        public final void setStorage(KVStorage storage) {
            this.storage = storage;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Creates a Builder, lets the block set its fields, then builds it, so a missing context
         * surfaces here as IllegalArgumentException.
         */
        public final StorageSetting build(Function1<? super Builder, Unit> block) {
            Intrinsics.checkNotNullParameter(block, "block");
            Builder builder = new Builder();
            block.invoke(builder);
            return builder.build();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
