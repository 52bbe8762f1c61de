second
- Image -
heart
