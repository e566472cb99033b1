/*
 * Converts microphone switch settings between the library's SwitchMicrophoneStatus enums and the
 * service's ExternalSwitchMicrophoneStatus, one method for each direction. Each field is read with
 * getCode on one side and rebuilt with fromCode on the other, so the conversion depends on both
 * enum sets using the same numeric codes.
 */
package com.galsanex.devices.android.mirzalibrary;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;

final class SwitchMicrophoneMapper {
    /**
     * The private constructor prevents instances; the class has only static methods.
     */
    private SwitchMicrophoneMapper() {
        // Do nothing
    }

    public static ExternalSwitchMicrophoneStatus mapToExternalSwitchMicrophoneStatus(SwitchMicrophoneStatus.MicMode wearingMicMode,
                                                                                     SwitchMicrophoneStatus.MicMode frontMicMode,
                                                                                     SwitchMicrophoneStatus.MixMode mixMode) {
        // Arguments stay in the order wearing mic, front mic, mix mode, and each one is
        // dereferenced for its code.
        return new ExternalSwitchMicrophoneStatus(ExternalSwitchMicrophoneStatus.MicMode.fromCode(wearingMicMode.getCode()),
                ExternalSwitchMicrophoneStatus.MicMode.fromCode(frontMicMode.getCode()),
                ExternalSwitchMicrophoneStatus.MixMode.fromCode(mixMode.getCode()));
    }

    public static SwitchMicrophoneStatus mapToSwitchMicrophoneStatus(ExternalSwitchMicrophoneStatus externalSwitchMicrophoneStatus) {
        // The reverse mapping reads each external field's code and looks up the matching library
        // enum in the same order.
        return new SwitchMicrophoneStatus(SwitchMicrophoneStatus.MicMode.fromCode(externalSwitchMicrophoneStatus.getWearingMicMode().getCode()),
                SwitchMicrophoneStatus.MicMode.fromCode(externalSwitchMicrophoneStatus.getFrontMicMode().getCode()),
                SwitchMicrophoneStatus.MixMode.fromCode(externalSwitchMicrophoneStatus.getMixMode().getCode()));
    }
}
