package app.actions.diff;

import androidx.recyclerview.widget.DiffUtil;

import certificates.ConfiguredCertificate;

import io.seldezo.companion.model.actions.domain.Action;

import java.util.Objects;

/**
 * The list adapters' item comparisons, chosen by kind: 4 compares configured certificates
 * (ItemAdapter); any other kind compares actions (ActionAdapter: 2 detailed, 5 compact).
 */
public final class ActionDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ActionDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 4:
                return ((ConfiguredCertificate) oldItem).alias.equals(((ConfiguredCertificate) newItem).alias);
            default:
                return ((Action) oldItem).uuid.equals(((Action) newItem).uuid);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 4: {
                ConfiguredCertificate old = (ConfiguredCertificate) oldItem;
                ConfiguredCertificate current = (ConfiguredCertificate) newItem;
                return old.equals(current) && Objects.equals(old.status, current.status)
                        && Objects.equals(old.errorMessage, current.errorMessage) && old.trusted == current.trusted;
            }
            default: {
                Action old = (Action) oldItem;
                Action current = (Action) newItem;
                return old.state == current.state && Objects.equals(old.errorMessage, current.errorMessage)
                        && Objects.equals(old.sentDate, current.sentDate) && Objects.equals(old.retryDate, current.retryDate)
                        && old.lastAttemptDate == current.lastAttemptDate && old.hidden == current.hidden;
            }
        }
    }
}
