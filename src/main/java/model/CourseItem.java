package model;

/** A course (meal category) tile of the home screen. */
public class CourseItem {

    private String courseName;

    /**
     * The course name is the only value a tile carries.
     */
    public CourseItem(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }
}
