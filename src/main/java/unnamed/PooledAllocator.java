/*
 * Pools fixed-length byte buffers behind the BufferAllocator interface. Free allocations sit on a
 * stack in availableAllocations, and allocatedCount counts those handed out. allocate pops from
 * the stack or creates a fresh buffer, while release and releaseAll push allocations back and wake
 * threads waiting on this monitor. An optional initial block is sliced into equal allocations up
 * front, and trim drops free allocations beyond the target byte size but keeps every slice of that
 * block. All methods that touch the counts synchronize on the instance.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class PooledAllocator implements BufferAllocator {
    /**
     * Headroom beyond the initial count, so released allocations created later have slots before
     * the array must grow.
     */
    private static final int INITIAL_EXTRA_CAPACITY = 100;

    private final boolean trimOnReset;
    private final int individualAllocationLength;
    @Nullable
    private final byte[] initialAllocationBlock;

    private int allocatedCount;
    private int availableCount;
    private BufferAllocation[] availableAllocations;
    private int targetBufferSize;

    public PooledAllocator(boolean trimOnReset, int individualAllocationLength) {
        this(trimOnReset, individualAllocationLength, 0);
    }

    public PooledAllocator(boolean trimOnReset, int individualAllocationLength, int initialAllocationCount) {
        Preconditions.checkArgument(individualAllocationLength > 0);
        Preconditions.checkArgument(initialAllocationCount >= 0);
        this.trimOnReset = trimOnReset;
        this.individualAllocationLength = individualAllocationLength;
        this.availableCount = initialAllocationCount;
        // The array length always stays at least availableCount plus allocatedCount, which is what
        // lets release and releaseAll push without a bounds check.
        this.availableAllocations = new BufferAllocation[initialAllocationCount + INITIAL_EXTRA_CAPACITY];
        if (initialAllocationCount > 0) {
            this.initialAllocationBlock = new byte[initialAllocationCount * individualAllocationLength];
            for (int i = 0; i < initialAllocationCount; i++) {
                // Slices share one block at stride individualAllocationLength. For example, 3
                // allocations of 1024 bytes sit at offsets 0, 1024 and 2048.
                this.availableAllocations[i] = new BufferAllocation(this.initialAllocationBlock, i * individualAllocationLength);
            }
        } else {
            this.initialAllocationBlock = null;
        }
    }

    @Override
    public synchronized void release(BufferAllocation allocation) {
        this.availableAllocations[this.availableCount++] = allocation;
        this.allocatedCount--;
        notifyAll();
    }

    @Override
    public synchronized BufferAllocation allocate() {
        this.allocatedCount++;
        if (this.availableCount > 0) {
            // Takes the most recently released allocation, last in first out.
            BufferAllocation allocation = Preconditions.checkNotNull(this.availableAllocations[--this.availableCount]);
            // Clears the popped slot so the stack holds no reference to an allocation that is in
            // use.
            this.availableAllocations[this.availableCount] = null;
            return allocation;
        }
        // A fresh allocation is only created when the stack is empty, so the outstanding count
        // alone bounds the array size needed.
        BufferAllocation allocation = new BufferAllocation(new byte[this.individualAllocationLength], 0);
        // Doubling keeps the capacity invariant. For example, a 101st outstanding allocation in a
        // 100-slot array grows it to 200.
        if (this.allocatedCount > this.availableAllocations.length) {
            this.availableAllocations = Arrays.copyOf(this.availableAllocations, this.availableAllocations.length * 2);
        }
        return allocation;
    }

    @Override
    public synchronized void releaseAll(@Nullable BufferAllocator.Node allocationNode) {
        while (allocationNode != null) {
            this.availableAllocations[this.availableCount++] = allocationNode.getAllocation();
            this.allocatedCount--;
            allocationNode = allocationNode.next();
        }
        notifyAll();
    }

    /**
     * With trimOnReset set, the target drops to zero, which trims only when the previous target
     * was positive.
     */
    public synchronized void reset() {
        if (this.trimOnReset) {
            setTargetBufferSize(0);
        }
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        // Raising the target never allocates. Only a decrease triggers trim.
        boolean trimRequired = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (trimRequired) {
            trim();
        }
    }

    @Override
    public int getIndividualAllocationLength() {
        return this.individualAllocationLength;
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return this.allocatedCount * this.individualAllocationLength;
    }

    @Override
    public synchronized void trim() {
        int targetAllocationCount = MediaUtil.ceilDivide(this.targetBufferSize, this.individualAllocationLength);
        // The free allocations to keep are the target count minus those outstanding. For example,
        // a target of 3 allocations with 1 outstanding keeps 2 free ones, and nothing is dropped
        // if 2 or fewer are free.
        int targetAvailableCount = Math.max(0, targetAllocationCount - this.allocatedCount);
        if (targetAvailableCount >= this.availableCount) {
            return;
        }
        if (this.initialAllocationBlock != null) {
            // Move allocations backed by the initial block to the front so they are kept.
            int left = 0;
            int right = this.availableCount - 1;
            while (left <= right) {
                BufferAllocation leftAllocation = Preconditions.checkNotNull(this.availableAllocations[left]);
                if (leftAllocation.data == this.initialAllocationBlock) {
                    left++;
                } else {
                    BufferAllocation rightAllocation = Preconditions.checkNotNull(this.availableAllocations[right]);
                    if (rightAllocation.data != this.initialAllocationBlock) {
                        right--;
                    } else {
                        this.availableAllocations[left] = rightAllocation;
                        this.availableAllocations[right] = leftAllocation;
                        right--;
                        left++;
                    }
                }
            }
            // Never trims below the initial-block slices, so that block's allocations are never
            // discarded from the pool.
            targetAvailableCount = Math.max(targetAvailableCount, left);
            if (targetAvailableCount >= this.availableCount) {
                return;
            }
        }
        // Clears the dropped slots so the discarded buffers are no longer referenced.
        Arrays.fill(this.availableAllocations, targetAvailableCount, this.availableCount, null);
        this.availableCount = targetAvailableCount;
    }
}
