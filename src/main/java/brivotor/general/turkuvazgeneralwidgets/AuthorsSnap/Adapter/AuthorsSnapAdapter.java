/*
 * Adapter over the caller's article list. Each bind fills the author name, the title and the
 * picture. A tap passes the whole list and the item's position at tap time to the selection
 * listener. Nothing is reported while no listener is set.
 */
package brivotor.general.turkuvazgeneralwidgets.AuthorsSnap.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * The authors' strip: each item shows the author's picture and name and the article's title.
 */
public class AuthorsSnapAdapter extends RecyclerView.Adapter<AuthorsSnapAdapter.Holder> {

    public interface onSelectedNewsListener {
        void onSelect(ArrayList<Article> articles, int position);
    }

    /**
     * The caller's list itself is kept, not a copy. Changes made by the caller appear after a
     * notify.
     */
    private final ArrayList<Article> items;
    private final Context context;
    /**
     * Stays null until set, and taps are ignored while it is null.
     */
    private onSelectedNewsListener selectedListener;

    public AuthorsSnapAdapter(ArrayList<Article> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedListener(onSelectedNewsListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.author_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Article article = items.get(position);
        holder.name.setText(article.getName());
        holder.title.setText(article.getTitle());
        Glide.with(context).load(article.getPrimaryImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it matches the list even if items moved after
            // binding.
            if (selectedListener != null) selectedListener.onSelect(items, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgAuthor);
            name = itemView.findViewById(R.id.txtAuthorName);
            title = itemView.findViewById(R.id.txtAuthorTitle);
        }
    }
}
