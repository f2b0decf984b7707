/*
 * Passes an upstream flow through unchanged while kotlinx flow fusion applies a context, buffer
 * capacity and overflow policy. create rebuilds the operator around the same upstream with new
 * settings. dropChannelOperators hands back the bare upstream. flowCollect collects the upstream
 * straight into the collector.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class BufferedFlowOperator<T> extends ChannelFlowOperator<T, T> {
    public BufferedFlowOperator(@NonNull Handler2<? extends T> flow, @NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    public BufferedFlowOperator(Handler2 flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
        // Mask bits select defaults: bit 2 gives an empty context, bit 4 gives capacity -3, and
        // bit 8 gives SUSPEND.
        this(flow, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    @Override // ChannelFlow
    @NonNull
    protected ChannelFlow<T> create(@NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow onBufferOverflow) {
        return new BufferedFlowOperator<>(flow, context, capacity, onBufferOverflow);
    }

    @Override // ChannelFlow
    @NonNull
    public Handler2<T> dropChannelOperators() {
        return this.flow;
    }

    @Override // ChannelFlowOperator
    @Nullable
    protected Object flowCollect(@NonNull FlowCollector<? super T> collector, @NonNull Continuation2<? super Unit> continuation) {
        Object collect = this.flow.collect(collector, continuation);
        // The suspension marker is passed through so the caller suspends; any finished result is
        // reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
