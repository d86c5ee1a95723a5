// Stand-in for the common part of Bigo's ad requests: the slot to fill.
package sg.bigo.ads.api;

public abstract class AdRequest {
    final String slotId;

    AdRequest(Builder<?, ?> builder) {
        slotId = builder.slotId;
    }

    public abstract static class Builder<B extends Builder<B, R>, R extends AdRequest> {
        private String slotId;

        @SuppressWarnings("unchecked")
        public B withSlotId(String slotId) {
            this.slotId = slotId;
            return (B) this;
        }

        public abstract R build();
    }
}
