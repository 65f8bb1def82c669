/*
 * Wraps a TensorFlow inference interface for one model. The constructor loads the graph from the
 * app assets, the fill methods feed typed input tensors, runInference executes the graph for named
 * outputs, and the read methods copy typed results into caller arrays. Loading runs inside a
 * FutureTask that the constructor runs on the calling thread, so it has finished before the object
 * can be used. If both load attempts fail, the interface stays null and every feed, run and fetch
 * does nothing. The library expects inputs to be fed, then the graph run, then outputs fetched.
 */
package com.lannovo.sytetix.sdk.tensorflow;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.lannovo.sytetix.sdk.internal.SdkContext;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

public final class JavaClassfier {
    /**
     * Completed inside the constructor, so get returns at once; the task body catches any
     * Exception, so get does not throw for a failed load.
     */
    private final FutureTask load;
    private final String model;

    /**
     * Null until a load attempt succeeds and stays null if both fail; every user checks it before
     * calling into it.
     */
    private TensorFlowInferenceInterface tensorflowInterface;

    /**
     * Path of the most recent load attempt, kept for the log line that each fill method writes.
     */
    private String modelURL = "";


    /**
     * Feeds src as a double tensor named key, with shape dims widened to longs; for example dims
     * {1, 3} with three values makes a 1x3 input. Only dims is null-checked here.
     */
    public final void fillNodeDouble(String key, int[] dims, double[] src) throws InterruptedException, ExecutionException {


        Intrinsics.checkParameterIsNotNull(dims, "dims");
        load.get();
        TensorFlowInferenceInterface javaClassfier;
        javaClassfier = this.tensorflowInterface;

        if (javaClassfier != null) {
            javaClassfier.feed(key, src, toLongArray(dims));
        }

        Log.i("SyteTix", "tensorflow : " + modelURL);

    }
    /**
     * Same flow as fillNodeDouble, for float data.
     */
    public final void fillNodeFloat(String key, int[] dims, float[] src) throws InterruptedException, ExecutionException {


        Intrinsics.checkParameterIsNotNull(dims, "dims");
        load.get();
        TensorFlowInferenceInterface javaClassfier;
        javaClassfier = this.tensorflowInterface;

        if (javaClassfier != null) {
            javaClassfier.feed(key, src, toLongArray(dims));
        }

        Log.i("SyteTix", "tensorflow : " + modelURL);

    }
    /**
     * Same flow as fillNodeDouble, for int data.
     */
    public final void fillNodeInt(String key, int[] dims, int[] src) throws InterruptedException, ExecutionException {


        Intrinsics.checkParameterIsNotNull(dims, "dims");
        load.get();
        TensorFlowInferenceInterface javaClassfier;
        javaClassfier = this.tensorflowInterface;

        if (javaClassfier != null) {
            javaClassfier.feed(key, src, toLongArray(dims));
        }

        Log.i("SyteTix", "tensorflow : " + modelURL);

    }




    public final String getModel() {
        return this.model;
    }

    /**
     * Widens each int dimension to long because the TensorFlow feed calls take long shapes; {1,
     * 224, 224, 3} becomes {1L, 224L, 224L, 3L}, and an empty array gives an empty result.
     */
    private final long[] toLongArray(int[] values) {
        long[] result = new long[values.length];
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            result[i] = (long)values[i];
        }

        return result;
    }

    /**
     * Copies output tensor outputName into dst after runInference. Unlike the fill methods it does
     * not wait on load; it relies on the constructor having already run the load.
     */
    public final void readNodeDouble(String outputName, double []dst) {
        Intrinsics.checkParameterIsNotNull(outputName, "outputName");
        Intrinsics.checkParameterIsNotNull(dst, "dst");

        TensorFlowInferenceInterface tensorflowInterface = this.tensorflowInterface;
        if (tensorflowInterface != null) {
            tensorflowInterface.fetch(outputName, dst);
        }

    }

    public final void readNodeFloat(String outputName, float []dst) {
        Intrinsics.checkParameterIsNotNull(outputName, "outputName");
        Intrinsics.checkParameterIsNotNull(dst, "dst");

        TensorFlowInferenceInterface tensorflowInterface = this.tensorflowInterface;
        if (tensorflowInterface != null) {
            tensorflowInterface.fetch(outputName, dst);
        }

    }

    /**
     * Fetches an int output like the other read methods, and also logs the array length and each
     * value.
     */
    public final void readNodeInt(String outputName, int[] dst) {
        Intrinsics.checkParameterIsNotNull(outputName, "outputName");
        Intrinsics.checkParameterIsNotNull(dst, "dst");
        // Fetch failures are logged and then passed on to the caller.
        Log.i("SyteTix", "Fetching INTs " + outputName );


        try {

            TensorFlowInferenceInterface tensorflowInterface = this.tensorflowInterface;
            if (tensorflowInterface != null) {
                tensorflowInterface.fetch(outputName, dst);
            }

            Log.i("SyteTix", "Fetching INTs " + dst.length);

            for (int i : dst) {

                Log.i("SyteTix", "Fetching INTs " + i);

            }

        }catch (Exception e){
            e.printStackTrace();
            Log.i("SyteTix", "Fetching INTs"+e.getMessage() );
            // The try body throws no checked exceptions, so Java's precise rethrow lets e
            // propagate unchecked without a throws clause.
            throw e;
        }

    }

    /**
     * Exceptions from run are passed to the caller wrapped in an ExecutionException.
     */
    public final void runInference(String [] outPut) throws InterruptedException, ExecutionException {

        // With no model loaded the run is skipped, so later reads leave their dst arrays
        // untouched.
        this.load.get();

        try {
             TensorFlowInferenceInterface tensorflowInterface = this.tensorflowInterface;

             if(tensorflowInterface != null) {
                   tensorflowInterface.run(outPut);
             }
        }
        catch(Exception e) {
            throw new ExecutionException(e);
        }
    }

    /**
     * The model argument must not be null; it names the graph file that is loaded before this
     * constructor returns.
     */
    public JavaClassfier(String model) {
        Intrinsics.checkParameterIsNotNull(model, "model");

        this.model = model;
        this.modelURL = "";

         Log.i("SyteTix", "start load tensorflow " + this.model  + " " + this );

        this.load = new FutureTask(( new java.util.concurrent.Callable() {

            @Override
            public final Void call() {
                // First tries the SyteTix folder inside the assets. On failure it retries with
                // the model string as given. If both fail, tensorflowInterface stays null.
                Log.i("SyteTix", "start load tensorflow in thraed  " + getModel() + " " + JavaClassfier.this);
                try {

                    JavaClassfier.this.modelURL = "file:///android_asset/" + "SyteTix/" +JavaClassfier.this.getModel();

                    tensorflowInterface = new TensorFlowInferenceInterface(SdkContext.ContextProvider.getContext().getAssets(),modelURL);


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("SyteTix", "load tensorflow failed " + e.getMessage() + "  " + getModel() + " " + JavaClassfier.this);

                    // Fall back to loading the model from the path as given
                    try {

                       // modelURL is overwritten so the fill-method logs show the path actually
                       // tried.
                       JavaClassfier.this.modelURL =  JavaClassfier.this.getModel();
                        tensorflowInterface = new TensorFlowInferenceInterface(SdkContext.ContextProvider.getContext().getAssets(),modelURL);
                    }
                    catch (Exception e1){
                        e1.printStackTrace();
                        Log.i("SyteTix", "load tensorflow failed without "+"assset" + e1.getMessage() + "  " + getModel() + " " + JavaClassfier.this);
                    }
                }

                // The Callable is used only to set tensorflowInterface, so its result is null.
                return null;
            }
        }

        ));

        // run executes the load on this thread before the constructor returns, so load.get in the
        // other methods does not block.
        this.load.run();

    }


}
