package listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.io.File;

/**
 * Kind 2: a tap on the result page's debug snapshot opens the image file in an image viewer,
 * shared through the app's FileProvider.
 */
public final class FileClickListener implements View.OnClickListener {
    public final SyteTixFragmentResult fragment;
    public final File file;
    public final int kind;

    public FileClickListener(SyteTixFragmentResult fragment, File file, int kind) {
        this.fragment = fragment;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(v.getContext(), v.getContext().getString(R.string.content_authority), this.file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.fragment.startActivity(intent);
    }
}
