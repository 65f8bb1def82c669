package niska.sdk.internal;

/**
 * Deletes the image files that the processor saved for one output.
 */
public final class DeleteImagesAction {
    public final JNIProccessor.ProcessorOutput output;

    public DeleteImagesAction(JNIProccessor.ProcessorOutput output) {
        this.output = output;
    }

    public final void deleteImages() {
        output.deleteImage();
    }
}
