first
- Image -
heart
