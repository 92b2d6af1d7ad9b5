/*
 * Stores one article's like count as a Room row keyed by article id. The constructor sets both
 * values and the two getters read them back.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The user's like of an article, kept locally. */
@Entity(tableName = "article_like")
public class ArticleLikeRequest {

    /**
     * The key is the article id and is not generated, so there can be only one row per article.
     */
    @PrimaryKey
    private int articleId;
    private int likeCount;

    public ArticleLikeRequest(int articleId, int likeCount) {
        this.articleId = articleId;
        this.likeCount = likeCount;
    }

    public int getArticleId() {
        return articleId;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
