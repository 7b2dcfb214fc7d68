/*
 * Lists the share channels as enum constants and, through the companion, maps an integer back to
 * its constant by comparing it with each constant's ordinal.
 */
package com.jalroria.lib.share;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChannelCode {
    NONE, WX_SESSION, WX_TIMELINE, WEIBO, WX_MINI_PROGRAM, DOUYIN,QQ, SMS;

    public static final ChannelCodeCompanion Companion = new ChannelCodeCompanion((DefaultConstructorMarker) null);

    public static final class ChannelCodeCompanion {
        public ChannelCodeCompanion() {
        }

        /**
         * Values follow declaration order, so 6 gives QQ and 7 gives SMS, while 0, negatives and
         * anything above 7 all fall through to NONE. Reordering the constants changes every
         * mapping.
         */
        public final ChannelCode fromOrdinal(int rawOrdinal) {
            return rawOrdinal == ChannelCode.WX_SESSION.ordinal() ? ChannelCode.WX_SESSION :
                    rawOrdinal == ChannelCode.WX_TIMELINE.ordinal() ? ChannelCode.WX_TIMELINE :
                            rawOrdinal == ChannelCode.WX_MINI_PROGRAM.ordinal() ? ChannelCode.WX_MINI_PROGRAM :
                                    rawOrdinal == ChannelCode.WEIBO.ordinal() ? ChannelCode.WEIBO :
                                            rawOrdinal == ChannelCode.DOUYIN.ordinal() ? ChannelCode.DOUYIN :
                                                    rawOrdinal == ChannelCode.SMS.ordinal() ? ChannelCode.SMS :
                                                            rawOrdinal == ChannelCode.QQ.ordinal() ? ChannelCode.QQ :
                                                                    ChannelCode.NONE;
        }

        public ChannelCodeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
