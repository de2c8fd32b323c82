/*
 * Process-wide logger. Holder.getInstance lazily creates the single instance, init stores the log
 * writer, reporter, extras and two flags, and log sends each entry first to the writer and then to
 * the reporter. A null entry is reported as a message through the writer and goes no further. The
 * enabled and debug flags are only stored by init and read back through their getters; log itself
 * does not check them.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.model.c_2;

import org.json.JSONObject;

/**
 * Fields stay null until init runs; writeTag, the null-entry message and the reporter step each
 * skip output while their target is null.
 */
public final class KsCommercialLogger {
    public boolean enabled;
    public boolean isDebug;
    public com.kwai.adclient.kscommerciallogger.a.a_2 logWriter;
    public com.kwai.adclient.kscommerciallogger.a.b_2 reporter;
    public JSONObject extras;

    public KsCommercialLogger() {
        this.isDebug = false;
        this.enabled = false;
    }

    /**
     * Delegates to the no-argument constructor; Holder uses this form, so both flags start false.
     */
    public KsCommercialLogger(byte unused) {
        this();
    }

    public static KsCommercialLogger getInstance() {
        return Holder.getInstance();
    }

    /**
     * Reads the writer field once into a local variable, then passes the entry's tag and its akM()
     * value, or an empty string when akM() is null, to logWriter.O.
     */
    private void writeTag(@NonNull c_2 entry) {
        String value;
        String subValue;
        com.kwai.adclient.kscommerciallogger.a.a_2 logWriter = this.logWriter;
        if (logWriter != null) {
            String tag = entry.getTag();
            if (entry.akM() == null) {
                value = "";
            } else {
                value = entry.akM().value;
            }
            if (entry.akN() != null) {
                subValue = entry.akN().value;
            }
            if (entry.akO() != null) {
                entry.akO().getValue();
            }
            entry.akR();
            b_2.q(entry.akP());
            b_2.q(entry.akQ());
            logWriter.O(tag, value);
        }
    }

    /**
     * Each call overwrites all five fields, so a later init replaces the writer and reporter that
     * log uses; extras may be null, and getExtras then returns null.
     */
    public final void init(@NonNull com.kwai.adclient.kscommerciallogger.a.a_2 logWriter,
            @NonNull com.kwai.adclient.kscommerciallogger.a.b_2 reporter, @Nullable JSONObject extras,
            boolean isDebug, boolean enabled) {
        this.logWriter = logWriter;
        this.reporter = reporter;
        this.extras = extras;
        this.isDebug = isDebug;
        this.enabled = enabled;
    }

    public final void log(c_2 entry) {
        if (entry == null) {
            if (this.logWriter != null) {
                this.logWriter.P("KSCommercialLogger", "rl rtLog is null please check it");
            }
            return;
        }
        writeTag(entry);
        com.kwai.adclient.kscommerciallogger.a.b_2 reporter = this.reporter;
        if (reporter != null) {
            reporter.Q(entry.akL(), entry.toString());
        }
    }

    public final JSONObject getExtras() {
        return this.extras;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isDebug() {
        return this.isDebug;
    }

    public static final class Holder {
        public static KsCommercialLogger instance;

        /**
         * Synchronized, so concurrent first calls still create only one instance.
         */
        public static synchronized KsCommercialLogger getInstance() {
            if (instance == null) {
                instance = new KsCommercialLogger((byte) 0);
            }
            return instance;
        }
    }
}
